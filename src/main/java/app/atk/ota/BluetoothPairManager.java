/*
 * Bonds two devices one after the other: an audio device given by MAC address, and the device
 * WatchBleManager reports as connected, whose address is kept as hidMac. init must run first: it
 * keeps the context, gets the adapter, registers bondReceiver and requests the A2DP proxy and, on
 * Android P and later, the HID device proxy through profileListener. pendingDevices holds the
 * addresses waiting for a bond; bond and bindCurrentDevice each add their address but start
 * bonding only when it is the sole entry, and bondReceiver starts the other one after a
 * BOND_BONDED broadcast. The "bind_device" preference decides whether a freshly bonded device is
 * kept or unbonded again.
 */
package app.atk.ota;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.cylalia.lib_core.MyApp;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.device.WatchBleManager;
import app.util.LogWriter;
import app.util.PrefsUtil;

public class BluetoothPairManager {
    /**
     * True while the audio device is being bonded or re-bonded; set by bond and cleared on
     * BOND_BONDED, on a bond that ends in BOND_NONE without a prior bond, on a failed start, and
     * by clearSavedAudio.
     */
    private boolean binding;
    private Context context;
    private static volatile BluetoothPairManager instance;
    private BluetoothAdapter adapter;
    private BluetoothA2dp a2dp;
    private BluetoothHidDevice hidDevice;
    private String audioMac;
    /**
     * Example: bond("A") with the list empty gives [A] and starts bonding A; bindCurrentDevice for
     * watch W then gives [A, W] and returns early; when A reports BOND_BONDED it is removed,
     * leaving [W], and bindCurrentDevice runs again and bonds W.
     */
    private List<String> pendingDevices=new ArrayList<>();
    private String hidMac;
    /**
     * Set by bindWithCallback and kept for later binds; onSuccess fires when the current device is
     * already bonded or reports BOND_BONDED with "bind_device" true.
     */
    private BondCallback callback;

    private BluetoothPairManager() {
    }

    public static BluetoothPairManager getInstance() {
        if (instance == null) {
            synchronized (BleConnector.class) {
                if (instance == null) {
                    instance = new BluetoothPairManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the context saved by init. The HID connection action is added only on Android P and
     * later, where BluetoothHidDevice exists.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            filter.addAction(BluetoothHidDevice.ACTION_CONNECTION_STATE_CHANGED);
        }
        context.registerReceiver(bondReceiver, filter);
    }

    /**
     * One listener serves both proxy requests and tells them apart by profile. When the A2DP proxy
     * arrives, a pending audio address is connected at once; when the HID proxy arrives, the
     * currently connected watch device is connected.
     */
    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                a2dp = (BluetoothA2dp) proxy;
                //获取蓝牙耳机
                BluetoothDevice remoteDevice = audioMac == null ? null : adapter.getRemoteDevice(audioMac);
                if (remoteDevice != null) {
                    connectA2dp(remoteDevice);
                }
            } else if (profile == BluetoothProfile.HID_DEVICE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    hidDevice = (BluetoothHidDevice) proxy;
                    BluetoothDevice bluetoothDevice = WatchBleManager.getInstance().getConnectedDevice();
                    new StringBuilder().append("connectDevice:").append(hidDevice.getConnectedDevices());
                    if (bluetoothDevice != null) {
                        connectHid(bluetoothDevice);
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.A2DP) {
                a2dp = null;
            }
        }
    };

    //连接音频设备
    private void connectA2dp(BluetoothDevice device) {
        setA2dpPriority(device, BluetoothProfile.PRIORITY_ON);
        try {
            Method connect = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            boolean invoke = (Boolean) connect.invoke(a2dp, device);
            LogWriter.logDefault("audio connection：" + invoke);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The device extra is read before the action is checked; broadcasts for any address
            // other than audioMac or hidMac fall through without effect.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            System.err.println("hidble connect state=进入" + device.getAddress());
            System.err.println("hidblemHidMac connect state=进入" + hidMac);
            if (device.getAddress() == null) {
                return;
            }
            if (device.getAddress().equals(audioMac)) {
                String action = intent.getAction();
                if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                    int connectionState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 0);
                    System.err.println("connect state=" + connectionState);
                } else if (action.equals(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED)) {
                    int playState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, BluetoothA2dp.STATE_NOT_PLAYING);
                    System.err.println("play state=" + playState);
                } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    System.err.println("bond state=" + bondState);
                    // With "bind_device" set, a single remaining entry equal to hidMac starts the
                    // watch bond next; any other list size clears the queue. Without it, the fresh
                    // bond is removed again.
                    if (bondState==BluetoothDevice.BOND_BONDED) {
                        binding = false;
                        pendingDevices.remove(audioMac);
                        boolean isBind = (boolean) PrefsUtil.getPref(context, "bind_device", false);
                        if (isBind) {
                            //校验Hid是否配对
                            if (pendingDevices.size() == 1) {
                                String anotherOne = pendingDevices.get(0);
                                if (hidMac.equals(anotherOne)) {
                                    bindCurrentDevice();
                                }
                            } else {
                                pendingDevices.clear();
                            }
                        }else{
                            removeBond(device);
                        }
                    } else if (bondState == BluetoothDevice.BOND_NONE) {
                        int previousState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                        if (binding && previousState == BluetoothDevice.BOND_BONDED) {
                            bond(audioMac);
                        } else {
                            binding = false;
                        }
                    }
                }
                return;
            }else if(device.getAddress().equals(hidMac)) {
                String action = intent.getAction();
                System.err.println("hidblemaction connect state=进入" + action);
                if (action.equals(BluetoothHidDevice.ACTION_CONNECTION_STATE_CHANGED)) {
                    int connectionState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 0);
                    System.err.println("hidble connect state=" + connectionState);
                }else if(action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    boolean isBind = (boolean) PrefsUtil.getPref(context, "bind_device", false);
                    System.err.println("bond state=" + bondState);
                    System.err.println("bond state:isBind=" + isBind);
                    // Mirror of the audio branch: the watch is dropped from the queue, the
                    // callback fires, and a pending audio address is bonded next; without
                    // "bind_device" the bond is removed.
                    if (bondState==BluetoothDevice.BOND_BONDED) {
                        pendingDevices.remove(hidMac);
                        if (isBind) {
                            if(callback!=null){
                                callback.onSuccess();
                            }
                            if (pendingDevices.size() == 1) {
                                String anotherOne = pendingDevices.get(0);
                                if (audioMac.equals(anotherOne)) {
                                    bond(audioMac);
                                }
                            } else {
                                pendingDevices.clear();
                            }
                        } else {
                            removeBond(device);
                        }
                    }
                }
            }
        }
    };

    //设置初始化
    public void init(Context context) {
        // The context must be stored before registerReceiver, which reads it. Proxies are
        // delivered later to profileListener, so connects can't happen during init itself.
        this.context = context;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        registerReceiver();
        adapter.getProfileProxy(context, profileListener, BluetoothProfile.A2DP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            adapter.getProfileProxy(context, profileListener, BluetoothProfile.HID_DEVICE);
        }
    }

    //获取配对状态
    public boolean isBinding() {
        return binding;
    }

    /**
     * audioMac is stored even when the call returns early, so later broadcasts and the A2DP proxy
     * use the newest address. An already bonded device is unbonded first, and the BOND_NONE
     * broadcast then re-bonds it because binding stays true. getRemoteDevice throws on a malformed
     * address, which lands in the catch and resets binding.
     */
    @SuppressLint("MissingPermission")
    public void bond(String audioMac) {
        this.audioMac = audioMac;
        if(!pendingDevices.contains(audioMac)){
            pendingDevices.add(this.audioMac);
        }
        if(pendingDevices.size()>1){
            return;
        }
        try {
            BluetoothDevice audioDevice = adapter.getRemoteDevice(audioMac);
            if (audioDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                binding = true;
                audioDevice.createBond();
            } else {
                binding = true;
                removeBond(audioDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
            binding = false;
        }
    }

    /**
     * Does nothing when no watch device is connected. A watch that is already bonded leaves the
     * queue and fires the callback at once, without checking "bind_device".
     */
    @SuppressLint("MissingPermission")
    public void bindCurrentDevice() {
        //自动配对手机
        BluetoothDevice bluetoothDevice = WatchBleManager.getInstance().getConnectedDevice();
        if (bluetoothDevice != null) {
            hidMac=bluetoothDevice.getAddress();
            if(!pendingDevices.contains(hidMac)){
                pendingDevices.add(hidMac);
            }
            if(pendingDevices.size()>1){
                return;
            }
            try {
                if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                    bluetoothDevice.createBond();
                }else {
                    pendingDevices.remove(hidMac);
                    if(callback!=null){
                        callback.onSuccess();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the device and the HID proxy must be present; before the proxy arrives the call has no
     * effect, and profileListener calls it again later.
     */
    public void connectHid(BluetoothDevice device) {
        if(device!=null&&hidDevice!=null){
            setA2dpPriority(device, BluetoothProfile.PRIORITY_ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                hidDevice.connect(device);
            }
        }
    }

    /**
     * The callback must be stored before binding, because an already bonded watch fires onSuccess
     * inside bindCurrentDevice.
     */
    public void bindWithCallback(BondCallback callback){
        this.callback=callback;
        bindCurrentDevice();
    }

    public interface BondCallback{
        void onSuccess();
    }

    // 使用反射调用removeBond取消配对
    public void removeBond(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.setAccessible(true);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbonds the device with this MAC address. Needs init() to have set the adapter.
     */
    public void removeBond(String mac) {
        removeBond(adapter.getRemoteDevice(mac));
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public void setA2dpPriority(BluetoothDevice device, int priority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Method forName = Class.class.getDeclaredMethod("forName", String.class);
                Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
                Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
                Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
                Object realRuntime = getRuntime.invoke(null);
                setHiddenApiExemptions.invoke(realRuntime, new Object[]{new String[]{"L"}});
            } catch (Throwable e) {
            }

        }
        // Without the A2DP proxy the priority can't be set, so the method returns quietly;
        // setPriority is found by reflection and failures are only printed.
        if (a2dp == null) return;
        try {
            Method connect = BluetoothA2dp.class.getMethod("setPriority", BluetoothDevice.class, int.class);
            connect.invoke(a2dp, device, priority);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears binding, then unbonds the address stored under "audio_mac" and blanks that
     * preference; a missing or empty value leaves everything as it is. The adapter from init must
     * already be set.
     */
    public void clearSavedAudio(){
        binding=false;
        String audioMac = (String) PrefsUtil.getPref(MyApp.getInstance(), "audio_mac", "");
        if(!TextUtils.isEmpty(audioMac)){
            removeBond(adapter.getRemoteDevice(audioMac));
            PrefsUtil.putPref(MyApp.getInstance(),"audio_mac","");
        }
    }

}
