package http;

import java.io.InputStream;

/**
 * Plain holder for one HTTP exchange; HttpConnector sets error only when the exchange threw.
 */
public class HttpResponse {

    public int statusCode;
    public long contentLength;
    public InputStream inputStream;
    public InputStream errorStream;
    public Exception error;

}
