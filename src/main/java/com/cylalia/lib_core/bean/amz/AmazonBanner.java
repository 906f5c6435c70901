package com.cylalia.lib_core.bean.amz;

/**
 * A banner of the Amazon shop area on the health page: its picture, the page it opens, and
 * whether it asks for a product review.
 */
public class AmazonBanner {
    private String imageUrl;
    private String link;
    private boolean comment;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isComment() {
        return comment;
    }
}
