/*
 * Gives a wheel its row count and the element for each row from a list held as given; a null list
 * counts as empty.
 */
package adapter;

import java.util.List;

/**
 * Feeds a wheel from a list: one row per element, shown by its toString().
 *
 * @param <T> element type
 */
public class NumberWheelAdapter<T> {

    private final List<T> items;

    public NumberWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * An index outside 0..count-1 gives null instead of throwing, so with three items both
     * getItem(3) and getItem(-1) return null.
     */
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
