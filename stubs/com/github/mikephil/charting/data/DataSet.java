/*
 * Stand-in for the unserved MPAndroidChart library: a labelled list of entries with its colours.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries drawn together in one style.
 *
 * @param <E> the entry type
 */
public abstract class DataSet<E extends Entry> {

    private final List<E> entries;
    private final String label;
    private int[] colors = {Color.rgb(64, 160, 230)};
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;

    protected DataSet(List<E> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<E> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new int[]{color};
    }

    /** Sets the colours used in turn for the entries (slices or bars). */
    public void setColors(int... colors) {
        this.colors = colors;
    }

    /** The colour of entry {@code index}, the colours repeating. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Sets the size of the value texts in dp; 0 hides them. */
    public void setValueTextSize(float valueTextSize) {
        // Stored as given, while MPAndroidChart converts this dp size to pixels before storing it.
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
