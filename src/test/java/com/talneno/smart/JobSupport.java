package com.talneno.smart;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the discover, course and help job tests share: reading back from the server stand-in,
 * through its own API and with the signed-in user's token, what the app sent it; and a bound watch
 * whose model offers the discover tab and its games.
 */
final class JobSupport {

    private JobSupport() {
    }

    /**
     * Puts the adapter of a bound watch model that offers discover and games into the session,
     * as binding does (MainPresenter keeps the bind answer there); the main screen then shows the
     * discover tab at index 2.
     */
    static void watchWithDiscover() {
        DeviceAdapterData adapter = new DeviceAdapterData();
        adapter.setAppFound(true);
        adapter.setAppHaveFun(true);
        AppSession.getInstance().setDeviceAdapter(adapter);
    }

    /** Calls an endpoint as the signed-in user and returns the "data" of its answer. */
    static JsonElement data(AppDriver driver, String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(driver.backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", AppSession.getInstance().getToken());
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject envelope = JsonParser.parseString(
                    new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (envelope.get("code").getAsInt() != 200) {
                throw new AssertionError(path + ": " + envelope);
            }
            return envelope.get("data");
        }
    }
}
