/*
 * Helpers shared by several job tests: bindWatch binds a StandInWatch through AppDriver and
 * returns the service controller that the test stops afterwards. data sends an HTTP request to the
 * backend's base URL as the signed-in user and unwraps the JSON envelope of the answer. It reads
 * the token from AppSession, so it only acts as a user once signIn has run.
 */
package com.talneno.smart;

import androidx.fragment.app.FragmentActivity;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.mvp.view.service.DataService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.android.controller.ServiceController;

import watch.StandInWatch;

/**
 * What the discover, course and help job tests share: reading back from the server stand-in,
 * through its own API and with the signed-in user's token, what the app sent it; and a watch bound
 * through the app whose model offers the discover tab and its games.
 */
final class JobSupport {

    private JobSupport() {
    }

    /**
     * Binds a stand-in watch of model 100 through the device tab as a user does; its model offers
     * the discover tab (then at index 2) and games. Returns the app's DataService for stopWatch.
     */
    static ServiceController<DataService> bindWatch(AppDriver driver, FragmentActivity main) throws Exception {
        return driver.bind(main, new StandInWatch("C0:11:22:33:44:26", "Walker W1"));
    }

    /** Calls an endpoint as the signed-in user and returns the "data" of its answer. */
    static JsonElement data(AppDriver driver, String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(driver.backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // The token is read at call time, so the request acts as whoever signed in most recently.
        c.setRequestProperty("token", AppSession.getInstance().getToken());
        if (json != null) {
            // Only a non-null body switches the connection to output; GET calls pass null and send
            // neither a body nor a Content-Type.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws an IOException on an HTTP error status, so such failures surface
        // before any envelope is parsed.
        try (InputStream in = c.getInputStream()) {
            JsonObject envelope = JsonParser.parseString(
                    new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any code other than 200 fails the test with the path and the whole envelope in the
            // message. An envelope with no code field throws a NullPointerException here instead.
            if (envelope.get("code").getAsInt() != 200) {
                throw new AssertionError(path + ": " + envelope);
            }
            return envelope.get("data");
        }
    }
}
