package com.talneno.smart;

import app.atk.ota.AppSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads back from the server stand-in, through its own API and with the signed-in user's token,
 * what the app sent it: the job tests check the stored state this way.
 */
final class StandInQuery {

    private StandInQuery() {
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
