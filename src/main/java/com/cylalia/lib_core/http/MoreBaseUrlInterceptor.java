/*
 * Sends every request to the scheme, host and port of ApiRetrofit.BASE_URL as it stands at call
 * time. It also swaps the first path segment for BASE_URL's first segment, keeping the rest of the
 * path and the query.
 */
package com.cylalia.lib_core.http;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MoreBaseUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();
        Request.Builder builder = request.newBuilder();
        HttpUrl newBaseUrl = HttpUrl.parse(ApiRetrofit.BASE_URL);
        // A BASE_URL that fails to parse leaves newBaseUrl null and throws here. Example: a base
        // path of /a/ and a request path of /b/c/d give /a/c/d.
        List<String> basePathSegments = newBaseUrl.pathSegments();
        HttpUrl newFullUrl = oldHttpUrl.newBuilder()
                .scheme(newBaseUrl.scheme())
                .host(newBaseUrl.host())
                .port(newBaseUrl.port())
                .setPathSegment(0, basePathSegments.get(0))
                .build();
        return chain.proceed(builder.url(newFullUrl).build());
    }
}
