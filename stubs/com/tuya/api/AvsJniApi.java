// Stand-in for the unserved Tuya Alexa (AVS) device library. The Alexa cloud cannot be reached
// here, so a device can be created and configured, but it neither starts nor logs in: start and
// login answer an error, and without a started session nothing listens.
package com.tuya.api;

import com.tuya.listener.AbiListener;
import com.tuya.model.AbiDevConfig;

/**
 * One Alexa device. Calls return 0 on success and -1 when the device is missing or the call needs
 * the Alexa cloud.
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

    /**
     * Starting needs the Alexa cloud, which is not available, so it always fails.
     */
    public synchronized int abi_device_start() {
        LogJniApi.INSTANCE.log("device start: Alexa service not reachable");
        started = false;
        return ERROR;
    }

    /**
     * Logging in with an auth code needs the Alexa cloud, so it always fails.
     */
    public synchronized int abi_device_login(String authData) {
        LogJniApi.INSTANCE.log("device login: Alexa service not reachable");
        return ERROR;
    }

    public synchronized int abi_device_reset() {
        if (config == null) {
            return ERROR;
        }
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
