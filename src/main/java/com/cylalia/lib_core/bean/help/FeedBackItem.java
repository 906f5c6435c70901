package com.cylalia.lib_core.bean.help;

/**
 * A message of a feedback conversation.
 */
public class FeedBackItem {
    private String content;
    private String createTime;
    private String imgs;
    private String userType;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgs() {
        return imgs;
    }

    public String getUserType() {
        return userType;
    }
}
