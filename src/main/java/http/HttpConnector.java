/*
 * Performs one blocking HTTP exchange with HttpURLConnection: it opens a connection with method
 * and timeouts, applies headers, sends the request and wraps the status and streams in an
 * HttpResponse. Any exception becomes an HttpResponse that carries only the error, with statusCode
 * left at 0, so callers never see a throw and must check the response. The connection stays open
 * on success because the returned streams still read from it.
 */
package http;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class HttpConnector {

    private static final String boundary = UUID.randomUUID().toString();

    private HttpResponse readResponse(HttpURLConnection connection) throws IOException {
        HttpResponse response = new HttpResponse();
        response.statusCode = connection.getResponseCode();
        response.contentLength = connection.getContentLength();
        // Only statuses below 400 get the body stream, because HttpURLConnection.getInputStream
        // throws for 4xx and 5xx; those bodies come from errorStream instead.
        if (response.statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
            response.inputStream = connection.getInputStream();
        }
        // errorStream is null when the server sent no error body, for example on a 200.
        response.errorStream = connection.getErrorStream();
        return response;
    }

    /**
     * The connection is null when openConnection itself threw, for example on a malformed URL, so
     * there is nothing to disconnect.
     */
    private HttpResponse handleFailure(HttpURLConnection connection, Exception error) {
        if (connection != null) {
            connection.disconnect();
        }
        error.printStackTrace();
        HttpResponse response = new HttpResponse();
        response.error = error;
        return response;
    }

    private HttpURLConnection openConnection(String url, String method) throws IOException {
        URL actual = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) actual.openConnection();
        // Ten seconds to connect and fifteen seconds between reads; exceeding either throws
        // SocketTimeoutException, which handleFailure turns into an error response.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(method);
        return connection;
    }

    private void applyHeaders(HttpURLConnection connection, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (String key : headers.keySet()) {
            connection.setRequestProperty(key, headers.get(key));
        }
    }

    HttpResponse post(String url, String body, String contentType, Map<String, String> headers) {
        HttpResponse response;
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url, "POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            if (!TextUtils.isEmpty(contentType)) {
                // This is set before the caller's headers, and setRequestProperty replaces values,
                // so a Content-Type in headers wins.
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (headers != null) {
                applyHeaders(connection, headers);
            }
            connection.connect();
            if (!TextUtils.isEmpty(body)) {
                // Closing the writer closes the connection's output stream, which ends the request
                // body before readResponse waits for the reply.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                writer.write(body);
                writer.close();
            }
            response = readResponse(connection);
        } catch (Exception e) {
            response = handleFailure(connection, e);
        }
        return response;
    }

    HttpResponse get(String url, Map<String, String> headers) {
        HttpResponse response;
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url, "GET");
            connection.setDoInput(true);
            if (headers != null) {
                applyHeaders(connection, headers);
            }
            connection.connect();
            response = readResponse(connection);
        } catch (Exception e) {
            response = handleFailure(connection, e);
        }
        return response;
    }

}
