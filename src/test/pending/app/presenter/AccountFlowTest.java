package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.EmptyPresenterView;
import app.contract.EmptyView;
import app.resources2.ResourceIds;
import app.util.Md5Utils;

import backend.BackendStandIn;

import com.cylalia.lib_core.http.ApiRetrofit;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The account screens' presenter (SettingsPresenter, as RegisterOrForgetEmailActivity and
 * LoginActivity drive it) against the backend stand-in: register with the mailed code, sign in,
 * read and update the profile, and a wrong password reaching the screen's error callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountFlowTest {

    private static BackendStandIn backend;

    /** Every view call the presenter made, as "name" or "name:firstArgument". */
    private final List<String> calls = new ArrayList<>();
    private EmptyView presenter;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
        ApiRetrofit.BASE_URL = ApiRetrofit.BASE_URL1 = ApiRetrofit.BASE_URL2 = ApiRetrofit.BASE_URL3 = backend.baseUrl();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        ApiRetrofit.init(RuntimeEnvironment.getApplication());
        EmptyPresenterView view = (EmptyPresenterView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EmptyPresenterView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext2")) {
                        return context;
                    }
                    synchronized (calls) {
                        calls.add(method.getName() + (args != null && args.length > 0 ? ":" + args[0] : ""));
                    }
                    return null;
                });
        presenter = new SettingsPresenter(view);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out; view calls: " + calls, done.getAsBoolean());
    }

    private boolean called(String call) {
        synchronized (calls) {
            return calls.contains(call);
        }
    }

    @Test
    public void registersWithTheMailedCodeSignsInAndKeepsTheProfile() throws Exception {
        String email = "ann@example.org";
        String password = Md5Utils.md5("secret1");

        presenter.sendRegisterEmailCode(email);
        await(() -> backend.codeSentTo(email) != null && called("onRegisterCodeSent"));

        presenter.registerEmail(email, password, backend.codeSentTo(email));
        await(() -> called("onLoginSuccess"));
        ServerUserInfo signedIn = AppSession.getInstance().getUserInfo();
        assertEquals(email, signedIn.getEmail());
        assertNotNull(signedIn.getToken());

        signedIn.setName("Ann");
        signedIn.setHeight(168);
        presenter.uploadWithoutAvatar();
        await(() -> called("onUserInfoSaved"));

        presenter.requestUserData();
        await(() -> called("showUserInfo"));
        ServerUserInfo read = AppSession.getInstance().getUserInfo();
        assertEquals("Ann", read.getName());
        assertEquals(168, read.getHeight());
        assertTrue(read.isFinishBaseSetting());
    }

    @Test
    public void aWrongPasswordComesBackThroughTheErrorCallback() throws Exception {
        String email = "bob@example.org";
        presenter.sendRegisterEmailCode(email);
        await(() -> backend.codeSentTo(email) != null);
        presenter.registerEmail(email, Md5Utils.md5("right"), backend.codeSentTo(email));
        await(() -> called("onLoginSuccess"));

        presenter.loginByEmail(email, Md5Utils.md5("wrong"));
        String message = RuntimeEnvironment.getApplication().getString(ResourceIds.string_password_error);
        await(() -> called("onLoginFail:" + message));
    }

    @Test
    public void aWrongCodeIsRefusedAndNoAccountIsMade() throws Exception {
        String email = "cy@example.org";
        presenter.sendRegisterEmailCode(email);
        await(() -> backend.codeSentTo(email) != null);
        String wrong = backend.codeSentTo(email).equals("000000") ? "111111" : "000000";
        presenter.registerEmail(email, Md5Utils.md5("pw"), wrong);
        String message = RuntimeEnvironment.getApplication().getString(ResourceIds.string_verification_code_error);
        await(() -> called("showErrorMessage:" + message));

        presenter.loginByEmail(email, Md5Utils.md5("pw"));
        String unknown = RuntimeEnvironment.getApplication().getString(ResourceIds.string_email_does_not_exists);
        await(() -> called("onLoginFail:" + unknown));
        assertNull(calls.stream().filter(c -> c.equals("onLoginSuccess")).findFirst().orElse(null));
    }
}
