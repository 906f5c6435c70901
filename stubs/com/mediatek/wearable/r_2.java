// Stand-in for the unserved MediaTek wearable SDK, under the shortened name its callers use: the
// wearable manager. It holds the watch's Bluetooth link, an RFCOMM (serial port profile) socket
// opened through Android's Bluetooth classes, and routes frames between the link and the
// registered controllers. A frame is one byte of command type, two bytes of length (big-endian) and
// the payload (header text followed by the data).
package com.mediatek.wearable;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The wearable manager: init (y), listeners (E), working mode (x, H), remote device (G, v),
 * connect (m), disconnect (q), link state (r) and controllers (s, f, F).
 * <p>
 * Link states: 0 idle, 2 connecting, 3 connected, 4 lost, 5 connect failed, 6 disconnecting.
 */
public final class r_2 {
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_LOST = 4;
    public static final int STATE_CONNECT_FAILED = 5;
    public static final int STATE_DISCONNECTING = 6;

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final r_2 INSTANCE = new r_2();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<z6.b_2> listeners = new CopyOnWriteArrayList<>();
    private final HashSet<d_2> controllers = new HashSet<>();
    private Context context;
    private int workingMode;
    private BluetoothDevice remoteDevice;
    private volatile int state = STATE_IDLE;
    private BluetoothSocket socket;
    private OutputStream output;

    private r_2() {
    }

    public static r_2 t() {
        return INSTANCE;
    }

    /**
     * Init with the app context; the other arguments (gatt mode, device name, config resource) only
     * tune the real SDK's link.
     */
    public void y(boolean gattMode, Context context, String deviceName, int configResId) {
        this.context = context.getApplicationContext();
    }

    public void E(z6.b_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int x() {
        return workingMode;
    }

    /**
     * Switches the working mode between 0 and 1 and tells the listeners.
     */
    public void H() {
        workingMode = workingMode == 0 ? 1 : 0;
        for (z6.b_2 listener : listeners) {
            listener.d(workingMode);
        }
    }

    public void G(BluetoothDevice device) {
        this.remoteDevice = device;
        for (z6.b_2 listener : listeners) {
            listener.a(device);
        }
    }

    public BluetoothDevice v() {
        return remoteDevice;
    }

    public int r() {
        return state;
    }

    public synchronized HashSet<d_2> s() {
        return new HashSet<>(controllers);
    }

    public synchronized void f(d_2 controller) {
        controllers.add(controller);
    }

    public synchronized void F(d_2 controller) {
        controllers.remove(controller);
    }

    /**
     * Opens the serial link to the remote device on a worker thread; the listeners see connecting,
     * then connected or connect failed.
     */
    @SuppressLint("MissingPermission")
    public void m() {
        BluetoothDevice device = remoteDevice;
        if (device == null || state == STATE_CONNECTING || state == STATE_CONNECTED) {
            return;
        }
        setState(STATE_CONNECTING);
        new Thread(() -> {
            try {
                BluetoothSocket newSocket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                newSocket.connect();
                synchronized (this) {
                    socket = newSocket;
                    output = newSocket.getOutputStream();
                }
                setState(STATE_CONNECTED);
                readFrames(newSocket);
            } catch (IOException e) {
                closeSocket();
                setState(STATE_CONNECT_FAILED);
            }
        }, "wearable-link").start();
    }

    /**
     * Closes the link; the listeners see disconnecting, then lost.
     */
    public void q() {
        if (state != STATE_CONNECTED && state != STATE_CONNECTING) {
            return;
        }
        setState(STATE_DISCONNECTING);
        closeSocket();
        setState(STATE_LOST);
    }

    /**
     * Writes one frame of the controller's type; the link must be up.
     */
    void send(String controllerTag, int cmdType, String header, byte[] data) {
        byte[] head = header == null ? new byte[0] : header.getBytes(StandardCharsets.UTF_8);
        byte[] body = data == null ? new byte[0] : data;
        int length = head.length + body.length;
        if (length > 0xFFFF) {
            throw new IllegalArgumentException(controllerTag + ": frame of " + length + " bytes is too long");
        }
        byte[] frame = new byte[3 + length];
        frame[0] = (byte) cmdType;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        System.arraycopy(head, 0, frame, 3, head.length);
        System.arraycopy(body, 0, frame, 3 + head.length, body.length);
        synchronized (this) {
            if (state != STATE_CONNECTED || output == null) {
                throw new IllegalStateException(controllerTag + ": watch link is not connected");
            }
            try {
                output.write(frame);
                output.flush();
            } catch (IOException e) {
                throw new IllegalStateException(controllerTag + ": write failed", e);
            }
        }
    }

    private void readFrames(BluetoothSocket linkSocket) {
        try {
            DataInputStream input = new DataInputStream(linkSocket.getInputStream());
            while (true) {
                int type = input.readUnsignedByte();
                int length = input.readUnsignedShort();
                byte[] payload = new byte[length];
                input.readFully(payload);
                mainHandler.post(() -> deliver(type, payload));
            }
        } catch (IOException e) {
            if (state == STATE_CONNECTED) {
                closeSocket();
                setState(STATE_LOST);
            }
        }
    }

    private void deliver(int type, byte[] payload) {
        for (d_2 controller : s()) {
            if (controller.b() == type) {
                controller.g(payload);
            }
        }
    }

    private synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // the link is going away either way
            }
        }
        socket = null;
        output = null;
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        mainHandler.post(() -> {
            for (z6.b_2 listener : listeners) {
                listener.c(oldState, newState);
            }
            for (d_2 controller : s()) {
                controller.e(newState);
            }
        });
    }
}
