/*
 * Getter-only holder of an image, a link and an int type, filled by reflection such as JSON
 * mapping.
 */
package com.cylalia.lib_core.bean.palying;

/**
 * A banner of the playing (media) page.
 */
public class BannerPalying {
    private String img;
    private String link;
    private int type;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }
}
