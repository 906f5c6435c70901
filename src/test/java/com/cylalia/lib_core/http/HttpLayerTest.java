/*
 * Checks that ApiRetrofit's client sends each call to whatever ApiRetrofit.BASE_URL holds when the
 * call is made, and attaches the app's headers. The BackendStandIn server is started once for the
 * class. Its last request headers are read back after an anonymous login.
 */
package com.cylalia.lib_core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.BackendStandIn;

import com.cylalia.lib_core.http.bean.ServerUserInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.AppConfig2;

/**
 * A rule of the app's HTTP client (ApiRetrofit) against the backend stand-in: every request is
 * moved onto ApiRetrofit.BASE_URL, whatever host Retrofit was built for, and carries the app's
 * headers, the version among them as the app (MyApp) sets it. (The answer rules are
 * RequestInterceptorTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        // Retrofit is built for a host that does not exist; MoreBaseUrlInterceptor moves every
        // request onto BASE_URL, set afterwards.
        ApiRetrofit.BASE_URL = "http://backend.invalid/xky-api/";
        // init builds the client while BASE_URL names an unreachable host; the reassignment on the
        // next line only takes effect if the URL is read per request.
        ApiRetrofit.init(RuntimeEnvironment.getApplication());
        ApiRetrofit.BASE_URL = backend.baseUrl();
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    @Test
    public void requestsGoToBaseUrlWithTheAppHeaders() {
        BaseEntity<ServerUserInfo> guest = ApiRetrofit.getInstance().getApi()
                .loginAnonymously(json("{\"deviceUniqueId\":\"device-2\"}")).blockingFirst();
        // Code 200 shows the request reached the test server despite the unreachable host the
        // client was built with.
        assertEquals(200, guest.getCode());
        assertEquals("android", backend.lastHeaders().get("platform"));
        // The version header must equal AppConfig2.VERSION_NAME, the value the app sets.
        assertEquals(AppConfig2.VERSION_NAME, backend.lastHeaders().get("appversion"));
        assertNotNull(backend.lastHeaders().get("timestamp"));
    }
}
