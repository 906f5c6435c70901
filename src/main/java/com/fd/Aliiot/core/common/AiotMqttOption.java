/*
 * Computes MQTT connection credentials for one device: a client id, a username, and a password
 * that is an HMAC-SHA1 signature keyed by the device secret.
 */
package com.fd.Aliiot.core.common;

import java.math.BigInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AiotMqttOption {
    private String username = "";
    private String password = "";
    private String clientId = "";

    public String getClientId() {
        return this.clientId;
    }

    /**
     * Fills the fields and returns this, or returns null if any argument is null or signing
     * throws. clientId and username are set before signing, so a failure can leave them updated
     * while password keeps its old value.
     */
    public AiotMqttOption getMqttOption(String productKey, String deviceName, String deviceSecret) {
        if (productKey == null || deviceName == null || deviceSecret == null) {
            return null;
        }
        try {
            // One timestamp is used in both clientId and the signed string, so the two always
            // agree.
            String timestamp = Long.toString(System.currentTimeMillis());
            this.clientId = productKey + "&" + deviceName + "|timestamp=" + timestamp + ",securemode=2,signmethod=hmacsha1|";
            this.username = deviceName + "&" + productKey;
            // The signed content joins each parameter name with its value: clientId, then
            // deviceName, then productKey, then timestamp.
            String macStr = "clientId" + productKey + "&" + deviceName + "deviceName" + deviceName + "productKey" + productKey + "timestamp" + timestamp;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(deviceSecret.getBytes(), "HmacSHA1"));
            byte[] macRes = mac.doFinal(macStr.getBytes());
            // Signum 1 reads the digest as unsigned. %040x pads it to 40 hex digits (20 bytes),
            // which keeps leading zeros that BigInteger would otherwise drop.
            BigInteger bi = new BigInteger(1, macRes);
            this.password = String.format("%040x", bi);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("macStr = ");
            stringBuilder.append(macStr);
            stringBuilder.append(",mac length = ");
            stringBuilder.append(macRes.length);
            stringBuilder.append(", passwd = ");
            stringBuilder.append(this.password);
            return this;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getPassword() {
        return this.password;
    }

    public String getUsername() {
        return this.username;
    }
}
