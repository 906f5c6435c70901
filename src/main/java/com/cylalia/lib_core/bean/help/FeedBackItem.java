/*
 * Read-only message: with no setters and no constructor arguments, its fields are filled by
 * reflection, such as JSON deserialization.
 */
package com.cylalia.lib_core.bean.help;

/**
 * A message of a feedback conversation.
 */
public class FeedBackItem {
    private String content;
    private long createTime;
    private String imgs;
    private int userType;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getImgs() {
        return imgs;
    }

    public int getUserType() {
        return userType;
    }
}
