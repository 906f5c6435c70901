/*
 * fastjson serializer that writes a springfox Json's value() text straight into the output,
 * unquoted. Pre-built JSON is therefore embedded as JSON rather than as a string.
 */
package json;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public class JsonValueWriter implements ObjectSerializer {

    public static final JsonValueWriter INSTANCE = new JsonValueWriter();

    @Override
    public void write(JSONSerializer writer, Object object, Object contextObj, Type type, int jsonable) throws IOException {
        writer.getWriter().write(((Json) object).value());
    }

}
