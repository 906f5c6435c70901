// Stand-in for the unserved brinotor game SDK (com.brinotor.smlibrary beyond the app's sources):
// one game of the game platform.
package com.brinotor.smlibrary.entity;

/**
 * A game: id, name, cover, page address, title, kind (1 native, 2 H5) and orientation (1
 * landscape, 2 portrait). The app fills it from its own game list through Gson, so the field names
 * are those of that list.
 */
public class SMGameInfo {
    private int gid;
    private String gname;
    private String header;
    private String resourceUrl;
    private String title;
    private int type;
    private int vertical;

    public int getGid() {
        return gid;
    }

    /**
     * The tag of the game on the platform, which is its kind.
     */
    public int getTagId() {
        return type;
    }

    public String getGname() {
        return gname;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getVertical() {
        return vertical;
    }

    @Override
    public String toString() {
        return "SMGameInfo{gid=" + gid + ", gname='" + gname + "', title='" + title + "', type=" + type
                + ", vertical=" + vertical + ", resourceUrl='" + resourceUrl + "', header='" + header + "'}";
    }
}
