package json;

import serializer.ResponseWriter;
import serializer.ValueSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

/**
 * Writes the stored text of a springfox Json verbatim, so it is not quoted or escaped again.
 */
public class JsonValueWriter implements ValueSerializer {

    public static final JsonValueWriter INSTANCE = new JsonValueWriter();

    @Override
    public void write(ResponseWriter writer, Object object, Object contextObj, Type type, int jsonable) throws IOException {
        writer.getWriter().write(((Json) object).value());
    }

}
