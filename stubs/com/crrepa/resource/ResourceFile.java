// Stand-in for the unserved crrepa watch-face resource library: one resource of a watch face, its
// type ("gif", "png", ...) and its bytes.
package com.crrepa.resource;

/**
 * A watch-face resource: a file type and the data that goes to the watch.
 */
public class ResourceFile {
    private final String type;
    private final byte[] data;

    public ResourceFile(String type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
