/*
 * Builds Api on a plain Retrofit aimed at the BackendStandIn server, with only the app's
 * RequestInterceptor on the OkHttp client. It listens on the default EventBus for EventMessage
 * posts. One test sends an unknown token and expects code 402, no success and exactly one
 * "login_token_fail" event. The other logs in anonymously, reads its own user with the returned
 * token, and expects success and no event.
 */
package com.cylalia.lib_core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.atk.ota.EventMessage;

import backend.BackendStandIn;

import com.cylalia.lib_core.http.bean.ServerUserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The answer rules of the app's HTTP layer against the backend stand-in, with Api on a client that
 * carries the app's RequestInterceptor: only code 200 is a success, and an answer with code 402
 * (a token the server no longer knows) signs the user out through the "login_token_fail" event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestInterceptorTest {

    private static BackendStandIn backend;
    /**
     * Names of the events received during one test; JUnit makes a new instance per test, so the
     * list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();
    private Api api;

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
        // RequestInterceptor is the only interceptor, so any event seen here comes from it and not
        // from other parts of ApiRetrofit's client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(RequestInterceptor.Level.NONE))
                .build();
        api = new Retrofit.Builder()
                .baseUrl(backend.baseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from collecting posts made during later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // @Subscribe without a thread mode delivers on the posting thread, so the event is
        // recorded before blockingFirst returns and the assertions can see it.
        events.add(message.getName());
    }

    @Test
    public void anUnknownTokenIsNoSuccessAndSignsTheUserOut() {
        // blockingFirst makes the call synchronous, so the interceptor has run by the next line.
        BaseEntity<ServerUserInfo> answer = api.findCurrentUser("not-a-token").blockingFirst();

        assertEquals(402, answer.getCode());
        assertFalse(answer.isSuccess());
        assertEquals(1, events.size());
        assertEquals("login_token_fail", events.get(0));
    }

    @Test
    public void aSignedInUserReadsItsOwnInfoWithoutBeingSignedOut() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{\"deviceUniqueId\":\"device-1\"}");
        BaseEntity<ServerUserInfo> guest = api.loginAnonymously(body).blockingFirst();
        assertTrue(guest.isSuccess());

        BaseEntity<ServerUserInfo> self = api.findCurrentUser(guest.getData().getToken()).blockingFirst();

        assertTrue(self.isSuccess());
        // The token findCurrentUser returns equals the one the login issued, so the call was
        // answered for that user.
        assertEquals(guest.getData().getToken(), self.getData().getToken());
        assertTrue(events.isEmpty());
    }
}
