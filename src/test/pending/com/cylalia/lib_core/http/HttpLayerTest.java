package com.cylalia.lib_core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.atk.ota.EventMessage;

import backend.BackendStandIn;

import com.cylalia.lib_core.http.bean.ServerUserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import util.AppConfig2;

/**
 * The rules of the app's HTTP client (ApiRetrofit) against the backend stand-in: only code 200 is
 * a success, a 402 answer signs the user out, every request is moved onto ApiRetrofit.BASE_URL and
 * carries the app's headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpLayerTest {

    private static BackendStandIn backend;
    private final List<String> events = new ArrayList<>();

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
        ApiRetrofit.init(RuntimeEnvironment.getApplication());
        ApiRetrofit.BASE_URL = backend.baseUrl();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getName());
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    @Test
    public void onlyCode200IsASuccessAnd402SignsTheUserOut() {
        EventBus.getDefault().register(this);
        try {
            BaseEntity<ServerUserInfo> answer = ApiRetrofit.getInstance().getApi().findCurrentUser("not-a-token").blockingFirst();
            assertEquals(402, answer.getCode());
            assertFalse(answer.isSuccess());
            assertTrue(events.contains("login_token_fail"));

            BaseEntity<ServerUserInfo> guest = ApiRetrofit.getInstance().getApi()
                    .loginAnonymously(json("{\"deviceUniqueId\":\"device-1\"}")).blockingFirst();
            assertTrue(guest.isSuccess());
            assertNotNull(guest.getData().getToken());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void requestsGoToBaseUrlWithTheAppHeaders() {
        BaseEntity<ServerUserInfo> guest = ApiRetrofit.getInstance().getApi()
                .loginAnonymously(json("{\"deviceUniqueId\":\"device-2\"}")).blockingFirst();
        assertEquals(200, guest.getCode());
        assertEquals("android", backend.lastHeaders().get("platform"));
        assertEquals(AppConfig2.VERSION_NAME, backend.lastHeaders().get("appversion"));
        assertNotNull(backend.lastHeaders().get("timestamp"));
    }
}
