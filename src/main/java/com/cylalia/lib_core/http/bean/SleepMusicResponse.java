/*
 * Groups sleep-music tracks under one group name, as parsed from the server.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * The tracks of one sleep-music group.
 */
public class SleepMusicResponse {
    private String group;
    private List<SleepMusic> list;

    public String getGroup() {
        return group;
    }

    public List<SleepMusic> getList() {
        return list;
    }
}
