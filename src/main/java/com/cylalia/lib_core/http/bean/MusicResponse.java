/*
 * Wraps the MusicInfo songs found; the list is null if the answer lacks it.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * The songs that watchMusic/query found.
 */
public class MusicResponse {
    private List<MusicInfo> list;

    public List<MusicInfo> getList() {
        return list;
    }
}
