/*
 * Holds one song entry and converts it to and from a byte record. unPack builds the full record,
 * including header, length and file size, through MathUtils. pack reads the record back from the
 * index byte onward and leaves fileSize untouched. Both choose the text charset by the same
 * API-level test.
 */
package com.cylalia.lib_core.bean.music;

import android.os.Build;

import app.util.MathUtils;

public class MusicList {
    private int index;
    /**
     * 歌曲id
     * */
    private int id;
    /**
     * 歌曲名
     * */
    private String name;
    /**
     * 歌手名
     * */
    private String singer;
    /**
     * 歌曲时长
     * */
    private int duration;

    private int fileSize;

    public int getDuration() {
        return duration;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public void pack(byte[] data) {
        // 17 bytes is the smallest full record: 10 fixed bytes, a singer length byte, 2 duration
        // bytes and 4 file size bytes, with an empty name and singer. Anything shorter returns
        // with every field unchanged.
        if (data.length < 17) {
            return;
        }
        try {
            index = data[4] & 0xFF;
            // Little-endian 32-bit id. Each shifted byte is masked because Java bytes are signed,
            // so bytes 01 02 00 00 give 0x0201, which is 513.
            id = ((data[5] & 0xFF) | (data[6] << 8 & 0xFF00) | (data[7] << 16 & 0xFF0000) | (data[8] << 24 & 0xFF000000));
            int nameLength = (data[9] & 0xFF);
            String unicode = "Unicode";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                unicode = "UnicodeLittleUnmarked";
            }
            byte[] nameByte = new byte[nameLength];
            System.arraycopy(data, 10, nameByte, 0, nameLength);
            name = new String(nameByte, unicode);
            int singerLength = (data[10 + nameLength] & 0xFF);
            byte[] singerByte = new byte[singerLength];
            System.arraycopy(data, 11 + nameLength, singerByte, 0, singerLength);
            singer = new String(singerByte, unicode);
            // Duration is a little-endian 16-bit value right after the singer, so with a 4-byte
            // name and a 6-byte singer its bytes sit at 21 and 22.
            duration = (data[12 + nameLength + singerLength] << 8 & 0xFF00) | (data[11 + nameLength + singerLength] & 0xFF);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    @Override
    public String toString() {
        return "UpdateMusic{" +
                "index=" + index +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", singer='" + singer + '\'' +
                ", duration=" + duration +
                '}';
    }

    public byte[] unPack() {
        try {
            String unicode = "Unicode";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                unicode = "UnicodeLittleUnmarked";
            }
            byte[] nameBytes = name.getBytes(unicode);
            byte[] singerBytes = singer.getBytes(unicode);
            // The 10 covers header, length, index, id and the name length byte; 1 is the singer
            // length byte, 2 the duration and 4 the file size. A 4-byte name and a 6-byte singer
            // therefore give 27.
            int length = nameBytes.length + 10 + 1 + singerBytes.length + 2 + 4;
            byte[] data = new byte[length];
            // header, total length, index, id, then length-prefixed name and singer, duration and file size
            int pos = 0;
            pos = MathUtils.writeShort(data, pos, (short) 0xAA66);
            pos = MathUtils.writeShort(data, pos, (short) length);
            pos = MathUtils.writeByte(data, pos, (byte) index);
            pos = MathUtils.writeInt(data, pos, id);
            // Only the low 8 bits of each text length are stored, and pack reads them back as 0 to
            // 255.
            pos = MathUtils.writeByte(data, pos, (byte) nameBytes.length);
            System.arraycopy(nameBytes, 0, data, pos, nameBytes.length);
            pos += nameBytes.length;
            pos = MathUtils.writeByte(data, pos, (byte) singerBytes.length);
            System.arraycopy(singerBytes, 0, data, pos, singerBytes.length);
            pos += singerBytes.length;
            pos = MathUtils.writeShort(data, pos, (short) duration);
            MathUtils.writeInt(data, pos, fileSize);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
