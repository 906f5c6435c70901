package com.talneno.smart;

import static com.talneno.smart.AppDriver.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.device.WatchBleManager;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.MathUtils;
import app.util.PrefsUtil;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import watch.AtkWatch;

/**
 * The jobs that go over the ATK link (watch link mode 10), each from the start: signed in, the
 * stand-in ATK watch bound through the device tab's scan list as model 102, then the app's views.
 */
@RunWith(RobolectricTestRunner.class)
public class AtkWatchJobTest {
    private static final String MAC = "C0:11:22:33:44:A1";
    private static final String CORE = AppDriver.CORE;

    private final AppDriver driver;
    private AtkWatch watch;
    private ServiceController<DataService> service;
    private FragmentActivity main;
    private Fragment deviceTab;

    public AtkWatchJobTest() throws Exception {
        driver = new AppDriver();
    }

    private void bind(int mode) throws Exception {
        bind(mode, 102);
    }

    /**
     * Signs in, binds a watch of the link mode as the model and shows the device tab.
     */
    private void bind(int mode, int model) throws Exception {
        main = driver.signIn("atk@example.com", "secret-atk");
        watch = new AtkWatch(MAC, "Atk A1", mode, model);
        service = driver.bind(main, watch);
        deviceTab = AppDriver.openTab(main, "DeviceFragment");
    }

    @After
    public void stop() {
        driver.stopWatch(service);
    }

    /**
     * Job 12 on the ATK link: a free face of the market, picked from the device tab's face entry,
     * is downloaded and sent through AtkOtaTransfer (on a mode-9 watch: a mode-10 watch is asked to
     * install a face by its id); the watch holds the very bytes the server serves, and the screen
     * says so.
     */
    @Test
    public void aMarketFaceIsInstalledOnTheWatch() throws Exception {
        bind(9);
        Activity details = openMarketFace();
        details.findViewById(ViewIds.tv_install).performClick();
        run(() -> "Watch face installed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 30);
        String url = ((WatchFaceData) details.getIntent().getSerializableExtra("data")).getFile();
        assertEquals(1, watch.faces().size());
        assertArrayEquals(fetch(url), watch.faces().get(0));
        assertEquals("Install", ((TextView) details.findViewById(ViewIds.tv_install)).getText().toString());
    }

    /** Job 12 on a mode-10 watch: the face's install asks the watch for it by its id. */
    @Test
    public void aMarketFaceIsInstalledByItsIdOnAMode10Watch() throws Exception {
        bind(10);
        Activity details = openMarketFace();
        details.findViewById(ViewIds.tv_install).performClick();
        run(() -> "Watch face installed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10);
        long id = ((WatchFaceData) details.getIntent().getSerializableExtra("data")).getId();
        assertEquals(id, MathUtils.readInt(watch.received(0x8003, 15), 0));
        assertEquals("Install", ((TextView) details.findViewById(ViewIds.tv_install)).getText().toString());
    }

    /** The first face of the market's first theme, from the device tab's face entry. */
    private Activity openMarketFace() throws Exception {
        deviceTab.getView().findViewById(ViewIds.device_dial_push_layout).performClick();
        Activity market = AppDriver.open(driver.awaitNextScreen(CORE + "DialStoreMainActivity", 0));
        RecyclerView themes = market.findViewById(ViewIds.rv_list);
        run(() -> themes.getLayoutManager().findViewByPosition(0) != null, 5);
        RecyclerView classic = themes.getLayoutManager().findViewByPosition(0).findViewById(ViewIds.rv_dial);
        classic.getChildAt(0).findViewById(ViewIds.layout_item).performClick();
        return AppDriver.open(driver.awaitNextScreen(CORE + "DialDetailsActivity", 0));
    }

    /**
     * Job 12's custom face on the ATK link: the face market's custom entry, the album face, a photo
     * picked from the phone's album and cropped, a style, install: the app composes the face, the
     * server stand-in makes it, and it is sent to the watch, whose face shows the photo's colour
     * (native graphics: real bitmaps, as on a phone).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCustomFaceFromAnAlbumPhotoIsInstalledOnTheWatch() throws Exception {
        bind(9);
        deviceTab.getView().findViewById(ViewIds.device_dial_push_layout).performClick();
        FragmentActivity market = AppDriver.open(driver.awaitNextScreen(CORE + "DialStoreMainActivity", 0));
        AppDriver.visibleFragment(market).getView().findViewById(ViewIds.layout_custom).performClick();
        Activity kinds = AppDriver.open(driver.awaitNextScreen(CORE + "DialCustomHomeActivity", 0));
        RecyclerView kindList = kinds.findViewById(ViewIds.rv_list);
        run(() -> kindList.getChildCount() > 1, 5);
        kindList.getChildAt(1).performClick();
        Activity album = AppDriver.open(driver.awaitNextScreen(CORE + "DialMarketCustomAlbumActivity", 0));
        RecyclerView pictures = album.findViewById(ViewIds.rv_list0);
        run(() -> pictures.getChildCount() > 0, 5);
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pictures.getChildAt(0).findViewById(ViewIds.layout_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.v_bg2).performClick();
        ShadowLooper.idleMainLooper();

        // the phone's album hands back a photo, the crop screen a square of it
        File photo = new File(driver.app.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2266aa);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(album).receiveResult(AppDriver.startedForResult(album, 103), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
        Intent crop = AppDriver.startedForResult(album, UCrop.REQUEST_CROP);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(album).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        ShadowLooper.idleMainLooper();

        album.findViewById(ViewIds.tv_install).performClick();
        run(() -> !watch.faces().isEmpty(), 30);
        assertEquals(1, watch.faces().size());
        Bitmap face = BitmapFactory.decodeByteArray(watch.faces().get(0), 0, watch.faces().get(0).length);
        assertEquals(120, face.getWidth());
        int pixel = face.getPixel(60, 60);
        assertTrue(Integer.toHexString(pixel), Math.abs(((pixel >> 16) & 0xff) - 0x22) < 8
                && Math.abs(((pixel >> 8) & 0xff) - 0x66) < 8 && Math.abs((pixel & 0xff) - 0xaa) < 8);
    }

    /**
     * Job 19's watch music on the ATK link: from the device tab's music screen, a song of the
     * server's catalogue and a song of the phone's own music are sent to the watch (the watch
     * answers where each may go, then takes it through AtkOtaTransfer); the watch holds both with
     * their names and sounds, and the music screen, opened again, lists them as on the watch.
     */
    @Test
    public void twoSongsGoToTheWatch() throws Exception {
        bind(10);
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        File mine = new File(driver.app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Morning.mp3");
        byte[] sound = new byte[3000];
        new java.util.Random(7).nextBytes(sound);
        Files.write(mine.toPath(), sound);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PhoneMusic(mine));

        // a song of the catalogue
        Activity music = openMusic();
        music.findViewById(ViewIds.tv_add2).performClick();
        Activity catalogue = AppDriver.open(driver.awaitNextScreen(CORE + "MusicListActivity", 1));
        RecyclerView songs = catalogue.findViewById(ViewIds.rcy_music);
        run(() -> songs.getChildCount() == 2, 5);
        assertEquals("Song 1", ((TextView) songs.getChildAt(0).findViewById(ViewIds.tv_name)).getText().toString());
        songs.getChildAt(0).findViewById(ViewIds.iv_status).performClick();
        run(() -> watch.songs().size() == 1 && "Added".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20);
        assertEquals("Song 1 / Band 1", watch.songs().get(0).toString());
        JsonObject served = JobSupport.data(driver, "POST", "watchMusic/query", "{}").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertArrayEquals(fetch(served.get("file").getAsString()), watch.songs().get(0).sound);

        // a song of the phone
        AppDriver.back(catalogue);
        music.findViewById(ViewIds.tv_add3).performClick();
        Activity local = AppDriver.open(driver.awaitNextScreen(CORE + "MusicLocalListActivity", 0));
        RecyclerView phone = local.findViewById(ViewIds.rcy_music);
        run(() -> phone.getChildCount() == 1, 5);
        phone.getChildAt(0).findViewById(ViewIds.iv_status).performClick();
        run(() -> watch.songs().size() == 2, 20);
        assertEquals("Morning.mp3 / Me", watch.songs().get(1).toString());
        assertArrayEquals(sound, watch.songs().get(1).sound);

        // the watch's songs, as the music screen lists them
        Activity again = openMusic();
        RecyclerView onWatch = again.findViewById(ViewIds.rcy_music);
        run(() -> onWatch.getChildCount() == 2, 5);
        assertEquals("Song 1", ((TextView) onWatch.getChildAt(0).findViewById(ViewIds.tv_name)).getText().toString());
        assertEquals("Morning.mp3", ((TextView) onWatch.getChildAt(1).findViewById(ViewIds.tv_name)).getText().toString());
    }

    /**
     * Job 19 with a song of the phone whose mp3 opens with an ID3v2 tag, as most do: the watch
     * gets the song's sound alone, without the tag's header or body.
     */
    @Test
    public void aTaggedSongOfThePhoneReachesTheWatchWithoutItsTag() throws Exception {
        bind(10);
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        File mine = new File(driver.app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Evening.mp3");
        // "ID3", version 4.0, no flags, a 300-byte tag body (synchsafe 0x02 0x2C) of padding
        byte[] tag = new byte[10 + 300];
        tag[0] = 'I';
        tag[1] = 'D';
        tag[2] = '3';
        tag[3] = 4;
        tag[8] = 0x02;
        tag[9] = 0x2C;
        byte[] sound = new byte[3000];
        new java.util.Random(9).nextBytes(sound);
        try (FileOutputStream out = new FileOutputStream(mine)) {
            out.write(tag);
            out.write(sound);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PhoneMusic(mine));

        openMusic().findViewById(ViewIds.tv_add3).performClick();
        Activity local = AppDriver.open(driver.awaitNextScreen(CORE + "MusicLocalListActivity", 0));
        RecyclerView phone = local.findViewById(ViewIds.rcy_music);
        run(() -> phone.getChildCount() == 1, 5);
        phone.getChildAt(0).findViewById(ViewIds.iv_status).performClick();
        run(() -> watch.songs().size() == 1, 20);
        assertEquals("Evening.mp3 / Me", watch.songs().get(0).toString());
        assertArrayEquals(sound, watch.songs().get(0).sound);
    }

    /**
     * Job 19 with a song of the catalogue whose mp3 opens with an ID3v2 tag: the watch gets the
     * song's sound alone, without the tag's header or body.
     */
    @Test
    public void aTaggedSongOfTheCatalogueReachesTheWatchWithoutItsTag() throws Exception {
        bind(10);
        openMusic().findViewById(ViewIds.tv_add2).performClick();
        Activity catalogue = AppDriver.open(driver.awaitNextScreen(CORE + "MusicListActivity", 1));
        RecyclerView songs = catalogue.findViewById(ViewIds.rcy_music);
        run(() -> songs.getChildCount() == 2, 5);
        songs.getChildAt(1).findViewById(ViewIds.iv_status).performClick();
        run(() -> watch.songs().size() == 1 && "Added".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20);
        assertEquals("Song 2 / Band 2", watch.songs().get(0).toString());
        assertArrayEquals(soundOfTaggedSong(), watch.songs().get(0).sound);
    }

    /**
     * The same song downloaded from the catalogue and sent later from the music screen's list of
     * downloaded songs: the watch gets its sound alone too.
     */
    @Test
    public void aDownloadedTaggedSongReachesTheWatchWithoutItsTag() throws Exception {
        bind(10);
        openMusic().findViewById(ViewIds.tv_add2).performClick();
        Activity catalogue = AppDriver.open(driver.awaitNextScreen(CORE + "MusicListActivity", 1));
        RecyclerView songs = catalogue.findViewById(ViewIds.rcy_music);
        run(() -> songs.getChildCount() == 2, 5);
        songs.getChildAt(1).findViewById(ViewIds.iv_status2).performClick();
        // downloaded; asked whether to send it now, not yet
        String ask = driver.app.getString(ResourceIds.app_music_sync_des2);
        run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(ViewIds.txt_msg) != null
                && ask.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.txt_msg)).getText().toString()), 20);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_neg).performClick();
        AppDriver.back(catalogue);

        FragmentActivity music = (FragmentActivity) openMusic();
        ((TabLayout) music.findViewById(ViewIds.tl_type)).getTabAt(1).view.performClick();
        ShadowLooper.idleMainLooper();
        Fragment tab = music.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("MusicDownloadFragment")).findFirst().get();
        RecyclerView downloaded = tab.getView().findViewById(ViewIds.rcy_music);
        run(() -> downloaded.getChildCount() == 1, 5);
        downloaded.getChildAt(0).findViewById(ViewIds.iv_status2).performClick();
        run(() -> watch.songs().size() == 1, 20);
        assertEquals("Song 2 / Band 2", watch.songs().get(0).toString());
        assertArrayEquals(soundOfTaggedSong(), watch.songs().get(0).sound);
    }

    /**
     * Job 19: the song catalogue left at once, before it asked the server for its songs, closes
     * without harm; opened again, it lists the songs.
     */
    @Test
    public void theSongCatalogueLeftAtOnceOpensAgain() throws Exception {
        bind(10);
        Activity music = openMusic();
        music.findViewById(ViewIds.tv_add2).performClick();
        AppDriver.back(AppDriver.open(driver.awaitNextScreen(CORE + "MusicListActivity", 1)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        music.findViewById(ViewIds.tv_add2).performClick();
        Activity catalogue = AppDriver.open(driver.awaitNextScreen(CORE + "MusicListActivity", 1));
        RecyclerView songs = catalogue.findViewById(ViewIds.rcy_music);
        run(() -> songs.getChildCount() == 2, 5);
    }

    /** The catalogue's second song as served, less its ID3v2 tag: a 10-byte header and a 300-byte body. */
    private byte[] soundOfTaggedSong() throws Exception {
        byte[] served = fetch(JobSupport.data(driver, "POST", "watchMusic/query", "{}").getAsJsonObject()
                .getAsJsonArray("list").get(1).getAsJsonObject().get("file").getAsString());
        assertEquals("ID3", new String(served, 0, 3, java.nio.charset.StandardCharsets.US_ASCII));
        return java.util.Arrays.copyOfRange(served, 10 + 300, served.length);
    }

    /**
     * Job 21's app market on the ATK link: the device tab's watch-app entry lists the apps the
     * server offers for the model; installing one downloads its package and sends it through
     * AtkOtaTransfer into the app's slot, and the row then shows it installed, as the watch says.
     */
    @Test
    public void aWatchAppIsInstalledFromTheAppMarket() throws Exception {
        bind(10);
        deviceTab.getView().findViewById(ViewIds.device_app_store_layout).performClick();
        Activity market = AppDriver.open(driver.awaitNextScreen(CORE + "AppMarketActivity", 0));
        RecyclerView apps = market.findViewById(ViewIds.rv_list);
        run(() -> apps.getChildCount() == 2, 5);
        assertEquals("Install", operation(apps, 0));
        apps.getChildAt(0).findViewById(ViewIds.tv_app_operate).performClick();
        run(() -> "Installed".equals(operation(apps, 0)), 20);
        assertEquals(Collections.singleton(3), watch.apps());
        assertEquals("Install", operation(apps, 1));
    }

    /**
     * Job 21's app market on the ATK link, on a watch whose flash is full: the watch refuses the
     * app's transfer, the market says the install failed, the row offers the install again and
     * the screen can be left.
     */
    @Test
    public void anAppTheWatchRefusesIsReportedFailed() throws Exception {
        bind(10);
        watch.fill();
        deviceTab.getView().findViewById(ViewIds.device_app_store_layout).performClick();
        Activity market = AppDriver.open(driver.awaitNextScreen(CORE + "AppMarketActivity", 0));
        RecyclerView apps = market.findViewById(ViewIds.rv_list);
        run(() -> apps.getChildCount() == 2, 5);
        apps.getChildAt(0).findViewById(ViewIds.tv_app_operate).performClick();
        run(() -> driver.app.getString(ResourceIds.string_app_install_fail).equals(ShadowToast.getTextOfLatestToast()), 20);
        run(() -> "Install".equals(operation(apps, 0)), 5);
        assertTrue(watch.apps().isEmpty());
        market.onBackPressed();
        assertTrue(market.isFinishing());
    }

    /**
     * Job 21's built-in watch apps on the ATK link (model 103, whose apps the watch holds): the
     * device tab's watch-app entry lists them; one is installed and removed again, as the watch
     * answers each.
     */
    @Test
    public void aBuiltInWatchAppIsInstalledAndRemoved() throws Exception {
        bind(10, 103);
        deviceTab.getView().findViewById(ViewIds.device_app_store_layout).performClick();
        Activity store = AppDriver.open(driver.awaitNextScreen(CORE + "AppStoreActivity", 0));
        RecyclerView apps = store.findViewById(ViewIds.rv_list);
        run(() -> apps.getChildCount() == 2, 5);
        assertEquals("Compass", ((TextView) apps.getChildAt(0).findViewById(ViewIds.tv_name)).getText().toString());
        apps.getChildAt(0).findViewById(ViewIds.tv_app_operate).performClick();
        run(() -> "Uninstall".equals(operation(apps, 0)), 5);
        assertEquals(Collections.singleton(4), watch.apps());
        apps.getChildAt(0).findViewById(ViewIds.tv_app_operate).performClick();
        run(() -> "Install".equals(operation(apps, 0)), 5);
        assertTrue(watch.apps().isEmpty());
    }

    /**
     * Job 27's games from the device tab of a bound mode-10 watch (the mode whose binding loads the
     * game list): the game entry leads to the server's dance games (GamesJobTest goes on from
     * there into a game).
     */
    @Test
    public void theGameListOpensFromTheDeviceTab() throws Exception {
        bind(10);
        deviceTab.getView().findViewById(ViewIds.iv_smgame_bg).performClick();
        Activity home = AppDriver.open(driver.awaitNextScreen(CORE + "GameHomeActivity", 0));
        RecyclerView kinds = home.findViewById(ViewIds.rv_list);
        run(() -> kinds.getChildCount() == 1, 5);
        kinds.getChildAt(0).findViewById(ViewIds.layout_item).performClick();
        Activity list = AppDriver.open(driver.awaitNextScreen(CORE + "GameListActivity", 0));
        RecyclerView games = list.findViewById(ViewIds.rv_list);
        run(() -> games.getChildCount() == 1, 5);
        assertEquals("Game 1", ((TextView) games.getChildAt(0).findViewById(ViewIds.tv_title)).getText().toString());
    }

    /** Job 15 on the ATK link: the device tab's raise-to-wake switch turns it on and off on the watch. */
    @Test
    public void raiseToWakeIsSwitchedOnAndOffOnTheWatch() throws Exception {
        bind(10);
        View raise = deviceTab.getView().findViewById(ViewIds.device_raise_hand_switchButton);
        raise.performClick();
        run(() -> Arrays.equals(new byte[]{1}, watch.received(0x8001, 12)), 5);
        raise.performClick();
        run(() -> Arrays.equals(new byte[]{0}, watch.received(0x8001, 12)), 5);
    }

    /**
     * Job 31, Alexa on the ATK link: the device tab's Alexa row signs in, which has the watch start
     * its Alexa session and hand over its Alexa device; the app starts that device (the voice
     * service's stand-in), which asks for a Login with Amazon; the sign-in page hands back its
     * authorization code, the device logs in and its refresh token and the connected state (1)
     * reach the watch. The row then opens the Alexa home screen, whose sign-out unlinks the account.
     */
    @Test
    public void alexaSignsInThroughTheWatch() throws Exception {
        bind(10);
        deviceTab.getView().findViewById(ViewIds.device_alexa_layout).performClick();
        Activity login = AppDriver.open(driver.awaitNextScreen(CORE + "AlexaLoginActivity2", 0));
        login.findViewById(ViewIds.btn_login).performClick();
        Intent page = driver.awaitNextScreen(CORE + "BrowserActivity", 3);
        assertTrue(page.getStringExtra("url").contains("redirect_uri=https%3A%2F%2Fpx1.tuyaus.com%2Falexa%2Flwa%2Fcallback"));
        Activity browser = AppDriver.open(page);
        // the user signs in on Amazon's page, which sends the browser to the callback with a code
        ViewGroup frame = (ViewGroup) ((ViewGroup) browser.findViewById(ViewIds.rl_web)).getChildAt(0);
        WebView web = (WebView) frame.getChildAt(0);
        shadowOf(web).getWebViewClient().onPageStarted(web,
                "https://px1.tuyaus.com/alexa/lwa/callback/afi.do?code=ANcodeFromAmazon&scope=alexa%3Aall", null);
        assertTrue(browser.isFinishing());
        run(() -> !"".equals(PrefsUtil.getPref(driver.app, "ALEXA_TOKEN", "")), 5);
        String token = (String) PrefsUtil.getPref(driver.app, "ALEXA_TOKEN", "");
        run(() -> watch.received(0x34, 1) != null, 5);
        assertEquals(token, new String(watch.received(0x34, 1)));
        run(() -> Arrays.equals(new byte[]{1}, watch.received(0x36, 0)), 5);

        deviceTab.getView().findViewById(ViewIds.device_alexa_layout).performClick();
        Activity home = AppDriver.open(driver.awaitNextScreen(CORE + "AlexaHomeActivity2", 0));
        assertEquals("Sign out", ((TextView) home.findViewById(ViewIds.btn_login)).getText().toString());
        home.findViewById(ViewIds.btn_login).performClick();
        run(() -> !(Boolean) PrefsUtil.getPref(driver.app, "ALEXA_LOGIN", true), 5);
        assertEquals("", PrefsUtil.getPref(driver.app, "ALEXA_TOKEN", "x"));
    }

    private static String operation(RecyclerView apps, int row) {
        return ((TextView) apps.getChildAt(row).findViewById(ViewIds.tv_app_operate)).getText().toString();
    }

    private Activity openMusic() throws Exception {
        deviceTab.getView().findViewById(ViewIds.device_music_layout).performClick();
        return AppDriver.open(driver.awaitNextScreen(CORE + "MusicActivity", 0));
    }

    /** The phone's music library as MediaStore answers it: one song. */
    private static final class PhoneMusic extends ReadOnlyProvider {
        private final File song;

        PhoneMusic(File song) {
            this.song = song;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE});
            rows.addRow(new Object[]{song.getName(), "Me", song.getPath(), 180000, song.length()});
            return rows;
        }
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Job 6 on the ATK link: binding through the scan list binds the watch on the server as its model. */
    @Test
    public void theWatchIsBoundAsItsModel() throws Exception {
        bind(10);
        assertEquals(10, WatchBleManager.getInstance().getWatchMode());
        assertTrue((Boolean) PrefsUtil.getPref(driver.app, "bind_device", false));
        JsonObject bound = JobSupport.data(driver, "GET", "user/findCurrentUser", null).getAsJsonObject()
                .getAsJsonObject("device");
        assertEquals(MAC, bound.get("mac").getAsString());
        assertEquals(102, bound.get("number").getAsInt());
        // the session key the watch gave at binding, with which the app logs in when it next connects
        assertEquals(PrefsUtil.getPref(driver.app, "bind_device_server_sessionkey", ""), bound.get("sessionKey").getAsString());
        assertEquals(32, bound.get("sessionKey").getAsString().length());
    }
}
