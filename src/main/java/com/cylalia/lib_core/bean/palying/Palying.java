/*
 * Getter-only holder of an image, a description, a link and an int duration. The fields are filled
 * by reflection, such as JSON mapping, and otherwise stay null or 0.
 */
package com.cylalia.lib_core.bean.palying;

/**
 * An item of the playing (media) list.
 */
public class Palying {
    private String img;
    private String desc;
    private String link;
    private int duration;

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public int getDuration() {
        return duration;
    }
}
