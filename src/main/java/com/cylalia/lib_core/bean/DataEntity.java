package com.cylalia.lib_core.bean;

import java.io.Serializable;

/**
 * A row of loosely typed values handed between screens and list adapters; each caller
 * knows what it put at each index of dataArray. Serializable so that lists of them travel in
 * intents.
 */
public class DataEntity implements Serializable {
    public Object[] dataArray;

    public DataEntity(Object... dataArray) {
        this.dataArray = dataArray;
    }
}
