/*
 * Wraps the list in one field; getList returns null when that field was never filled.
 */
package com.cylalia.lib_core.bean.help;

import java.util.List;

/**
 * The user's feedback list from the server.
 */
public class FeedbackRecord {
    private List<FeedbackInfo> list;

    public List<FeedbackInfo> getList() {
        return list;
    }
}
