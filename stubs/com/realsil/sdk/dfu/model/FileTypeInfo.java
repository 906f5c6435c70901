// Stand-in for the unserved Realtek (com.realsil) SDK: one image inside a firmware file.
package com.realsil.sdk.dfu.model;

/**
 * An image of a firmware file: its bit in the file indicator mask and its name.
 */
public class FileTypeInfo {
    private final int bitNumber;
    private final String name;

    public FileTypeInfo(int bitNumber, String name) {
        this.bitNumber = bitNumber;
        this.name = name;
    }

    public int getBitNumber() {
        return bitNumber;
    }

    public String getName() {
        return name;
    }
}
