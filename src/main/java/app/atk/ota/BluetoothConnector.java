/*
 * Drives classic Bluetooth pairing and audio connection for one target device. start stores the
 * target, registers a receiver for discovery and ACL link events, requests headset and A2DP
 * profile proxies, and starts discovery. When discovery reports the target's address, discovery is
 * cancelled and onDeviceFound stores that address under "audio_mac" and requests a BR/EDR bond if
 * the device isn't bonded yet. Once the ACL link to the target comes up and both proxies are held,
 * the headset profile is connected first, and A2DP only if that call returned true. The target and
 * both proxies are shared fields written from platform callbacks.
 */
package app.atk.ota;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cylalia.lib_core.MyApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.device.WatchBleManager;
import app.util.PrefsUtil;

public class BluetoothConnector {
    private static BluetoothConnector instance;
    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    private BluetoothHeadset headset;
    private BluetoothA2dp a2dp;

    private BluetoothConnector() {
        // getDefaultAdapter returns null on hardware without Bluetooth; startDiscovery skips its
        // call in that case.
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static BluetoothConnector getInstance() {
        if (instance == null) {
            synchronized (WatchBleManager.class) {
                if (instance == null) {
                    instance = new BluetoothConnector();
                }
            }
        }
        return instance;
    }

    /**
     * Every branch compares the broadcast device with the stored target, so start must set the
     * target before this receiver is registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.equals(BluetoothConnector.this.device)) {
                    // The proxies arrive asynchronously, so an ACL link that comes up before both
                    // are bound triggers no profile connection.
                    if (headset != null && a2dp != null) {
                        boolean hfp = connectHeadset(headset, BluetoothConnector.this.device);
                        new StringBuilder().append("conect HFP:").append(hfp);
                        // A2DP is attempted only after the headset connect call reports true; a
                        // false result leaves both audio profiles unconnected.
                        if (hfp) {
                            boolean a2dpConnected = connectA2dp(a2dp, BluetoothConnector.this.device);
                            new StringBuilder().append("conect A2dp:").append(a2dpConnected);
                        }
                    }
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.equals(BluetoothConnector.this.device)) {
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Matching is by address string, so a found device counts as the target even if it
                // is a different BluetoothDevice object.
                if (device.getAddress() != null && device.getAddress().equals(BluetoothConnector.this.device.getAddress())) {
                    // Discovery is stopped before bonding because an inquiry that is still running
                    // slows bonding and connection setup on Android.
                    adapter.cancelDiscovery();
                    onDeviceFound(device);
                }
            }
        }

    };


    private void registerProfileProxies(Context context) {
        // Each profile gets its own listener; a proxy is kept only while its service is connected
        // and is reset to null on disconnect, which the receiver checks.
        adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile == BluetoothProfile.HEADSET) {
                    headset = (BluetoothHeadset) proxy;
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (profile == BluetoothProfile.HEADSET) {
                    headset = null;
                }
            }
        }, BluetoothProfile.HEADSET);
        adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile == BluetoothProfile.A2DP) {
                    a2dp = (BluetoothA2dp) proxy;
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (profile == BluetoothProfile.A2DP) {
                    a2dp = null;
                }
            }
        }, BluetoothProfile.A2DP);
    }

    private void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(receiver, filter);
    }


    /**
     * Only an unbonded device is stored, saved under "audio_mac" and bonded; an already bonded
     * device leaves the target and the preference unchanged.
     */
    public void onDeviceFound(BluetoothDevice device) {
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            this.device = device;
            PrefsUtil.putPref(MyApp.getInstance(), "audio_mac", this.device.getAddress());
            createBond(device, BluetoothDevice.TRANSPORT_BREDR);
        }
    }

    /**
     * connect is reached through reflection; a missing method, denied access or an exception
     * thrown inside the call all return false instead of propagating.
     */
    public boolean connectA2dp(BluetoothA2dp proxy, BluetoothDevice device) {
        try {
            Method method = BluetoothA2dp.class.getDeclaredMethod("connect", BluetoothDevice.class);
            method.setAccessible(true);
            return (boolean) method.invoke(proxy, device);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }
    }


    public boolean connectHeadset(BluetoothHeadset proxy, BluetoothDevice device) {
        try {
            Method method = BluetoothHeadset.class.getDeclaredMethod("connect", BluetoothDevice.class);
            method.setAccessible(true);
            return (boolean) method.invoke(proxy, device);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * The target is set before the receiver and proxies so that events arriving right away already
     * have something to compare against.
     */
    public void start(Context context, BluetoothDevice device) {
        this.device = device;
        registerReceiver(context);
        registerProfileProxies(context);
        startDiscovery(context);
    }

    /**
     * Bonds over the transport given (BR/EDR from onDeviceFound) through reflection; failures are
     * only printed and nothing is returned, so the result is seen only through bond-state
     * broadcasts.
     */
    public void createBond(BluetoothDevice device, int transportType) {
        try {
            BluetoothDevice.class.getMethod("createBond", int.class).invoke(device, transportType);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns right away; found devices arrive later as ACTION_FOUND broadcasts handled by the
     * receiver.
     */
    public void startDiscovery(Context context) {
        if (adapter != null) {
            adapter.startDiscovery();
        }
    }
}
