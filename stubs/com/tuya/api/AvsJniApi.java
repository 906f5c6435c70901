// Stand-in for the unserved Tuya Alexa (AVS) device library. The Alexa cloud is not rebuilt:
// a created device starts, asks for a Login with Amazon while no account is linked, and a login
// with the authorization code the sign-in page handed back links one (its refresh token kept in
// the device's working directory, as the library keeps its state); no network is used.
package com.tuya.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tuya.listener.AbiListener;
import com.tuya.model.AbiDevConfig;
import com.tuya.model.AbiDevMsgEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

/**
 * One Alexa device. Calls return 0 on success and -1 when the device is missing or not started.
 * The device reports its state changes to the listener as the library does, as JSON events
 * {source "avs", type, event, data} on the main thread: on start, "auth"/"binding" with the
 * sign-in page (lwaFallbackUrl) while no account is linked, else "auth"/"refresh" with the
 * account's refresh token; on a login, "auth"/"bonded" and then "auth"/"refresh".
 */
public final class AvsJniApi {
    public static final AvsJniApi INSTANCE = new AvsJniApi();

    private static final int OK = 0;
    private static final int ERROR = -1;

    private AbiDevConfig config;
    private AbiListener listener;
    private boolean started;
    private boolean listening;
    private int doNotDisturb;
    private String timeZone;
    private String localeLanguage;

    private AvsJniApi() {
    }

    public synchronized int abi_device_create(AbiDevConfig config, AbiListener listener) {
        this.config = config;
        this.listener = listener;
        LogJniApi.INSTANCE.log("device create, region " + config.getRegion());
        return OK;
    }

    public synchronized int abi_device_start() {
        if (config == null) {
            return ERROR;
        }
        started = true;
        LogJniApi.INSTANCE.log("device start");
        if (!token().exists()) {
            JsonObject data = new JsonObject();
            data.addProperty("lwaFallbackUrl", "https://www.amazon.com/ap/oa?client_id=" + config.getProductId()
                    + "&scope=alexa%3Aall&response_type=code"
                    + "&redirect_uri=https%3A%2F%2Fpx1.tuyaus.com%2Falexa%2Flwa%2Fcallback%2Fafi.do");
            report("binding", data);
        } else {
            reportToken();
        }
        return OK;
    }

    /**
     * Links the account whose authorization code the auth data {"authCode": ...} carries.
     */
    public synchronized int abi_device_login(String authData) {
        if (!started || authData == null || !authData.matches("\\{\"authCode\":\"[^\"]+\"\\}")) {
            return ERROR;
        }
        try {
            Files.write(token().toPath(), ("Atzr|" + UUID.nameUUIDFromBytes(authData.getBytes())).getBytes());
        } catch (IOException e) {
            return ERROR;
        }
        report("bonded", new JsonObject());
        reportToken();
        return OK;
    }

    /** The linked account's refresh token, kept in the device's working directory. */
    private File token() {
        return new File(config.getWorkDir(), "avs_refresh_token");
    }

    private void reportToken() {
        JsonObject data = new JsonObject();
        try {
            data.addProperty("refreshToken", new String(Files.readAllBytes(token().toPath())));
        } catch (IOException e) {
            return;
        }
        report("refresh", data);
    }

    private void report(String event, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("source", "avs");
        message.addProperty("type", "auth");
        message.addProperty("event", event);
        message.add("data", data);
        AbiListener to = listener;
        new Handler(Looper.getMainLooper()).post(() -> to.EventCallBack(new AbiDevMsgEvent(message.toString())));
    }

    /** Unlinks the account. */
    public synchronized int abi_device_reset() {
        if (config == null) {
            return ERROR;
        }
        token().delete();
        started = false;
        listening = false;
        return OK;
    }

    public synchronized int abi_device_destroy() {
        if (config == null) {
            return ERROR;
        }
        config = null;
        listener = null;
        started = false;
        listening = false;
        return OK;
    }

    public synchronized int abi_device_set_timezone(String timeZone) {
        if (config == null) {
            return ERROR;
        }
        this.timeZone = timeZone;
        return OK;
    }

    public synchronized int abi_device_set_locale_language(String language) {
        if (config == null) {
            return ERROR;
        }
        this.localeLanguage = language;
        return OK;
    }

    public synchronized int abi_device_set_do_not_disturb(int value) {
        if (config == null) {
            return ERROR;
        }
        this.doNotDisturb = value;
        return OK;
    }

    public synchronized int abi_device_get_do_not_disturb() {
        return doNotDisturb;
    }

    public synchronized int abi_device_set_speaker_close() {
        return started ? OK : ERROR;
    }

    public synchronized int abi_device_is_listening() {
        return listening ? 1 : 0;
    }

    /**
     * A tap opens a voice turn only on a started device.
     */
    public synchronized int abi_device_tap() {
        if (!started) {
            return ERROR;
        }
        listening = true;
        return OK;
    }

    /**
     * Audio is taken only while a voice turn is open; the answer is the number of bytes taken.
     */
    public synchronized int abi_device_audio_feed_asr(byte[] pcm) {
        if (!listening || pcm == null) {
            return ERROR;
        }
        return pcm.length;
    }
}
