package com.cylalia.lib_core.bean.alexa;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * An Alexa list (to-do, shopping or other) for the watch: its titles, the number of items it
 * announces and its rows.
 */
public class ToDoList {
    private String mainTitle;
    private String subTitle;
    private int listNum;
    private List<ToDoInfo> infos;

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setListNum(int listNum) {
        this.listNum = listNum;
    }

    public void setInfos(List<ToDoInfo> infos) {
        this.infos = infos;
    }

    /**
     * Packs the main and sub title (each a length byte and its bytes), the item number (2 bytes
     * little-endian), then every row as its left and its right text in the same text form.
     */
    public byte[] unPack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AlexaPacker.putText(out, mainTitle);
        AlexaPacker.putText(out, subTitle);
        AlexaPacker.putShort(out, listNum);
        if (infos != null) {
            for (ToDoInfo info : infos) {
                AlexaPacker.putText(out, info.getLeftText());
                AlexaPacker.putText(out, info.getRightText());
            }
        }
        return out.toByteArray();
    }
}
