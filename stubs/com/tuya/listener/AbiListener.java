// Stand-in for the unserved Tuya Alexa (AVS) device library: the listener a device reports to.
package com.tuya.listener;

import androidx.annotation.NonNull;

import com.tuya.model.AbiDevMsgAudio;
import com.tuya.model.AbiDevMsgEvent;

/**
 * Receives the audio and the JSON events of an Alexa device.
 */
public interface AbiListener {
    void AudioCallBack(@NonNull AbiDevMsgAudio abiDevMsgAudio);

    void EventCallBack(@NonNull AbiDevMsgEvent abiDevMsgEvent);
}
