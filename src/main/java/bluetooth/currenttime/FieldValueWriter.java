package bluetooth.currenttime;

//
// Base for the characteristic writers: the low nibble of a
// BluetoothGattCharacteristic FORMAT_ constant is the field's size in bytes.
//
class FieldValueWriter {

	static int lowNibble(final int format) {
		// For example, FORMAT_UINT16 (0x12) gives 2, while FORMAT_UINT8 (0x11) and FORMAT_SINT8
		// (0x21) give 1.
		return format & 0xF;
	}

}
