package com.cylalia.lib_core.bean.banner;

/**
 * A banner of the health page: its picture and the page it opens.
 */
public class BannerItem {
    private String pic;
    private String link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
