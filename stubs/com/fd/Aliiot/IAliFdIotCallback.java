// Stand-in for the unserved Aliyun IoT (com.fd.Aliiot) SDK: the callback of the IoT link.
package com.fd.Aliiot;

/**
 * Connection changes and messages of the IoT link.
 */
public interface IAliFdIotCallback {
    void onBusCodeMessageArrived(String msgid, String payload, int extFlag);

    void onIotConnectFailure(Throwable throwable);

    void onIotConnected();

    void onIotDisconnected(Throwable throwable);

    void onIotMessageArrived(String msgid, String payload, int extFlag);

    void onMessageArrived(String msgid, qe.m_2 ackMsg);
}
