/*
 * Rejects a malformed Bluetooth address by throwing before any connection is attempted.
 */
package validation;

import android.bluetooth.BluetoothAdapter;

/**
 * Checks a Bluetooth device address before a connection is attempted.
 */
public final class AddressValidator {

    private AddressValidator() {
    }

    /**
     * Throws IllegalArgumentException unless address is a valid "00:11:22:AA:BB:CC" address.
     */
    public static void check(String address) {
        // checkBluetoothAddress also requires uppercase hex digits, so a lowercase address is
        // refused.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalArgumentException("not a Bluetooth address: " + address);
        }
    }
}
