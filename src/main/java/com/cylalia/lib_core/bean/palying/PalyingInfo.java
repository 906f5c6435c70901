/*
 * Wraps the item list; getList returns null if no list was filled in.
 */
package com.cylalia.lib_core.bean.palying;

import java.util.List;

/**
 * The playing (media) list from the server.
 */
public class PalyingInfo {
    private List<Palying> list;

    public List<Palying> getList() {
        return list;
    }
}
