/*
 * One shared instance keeps the last index set; it starts at 0, and setIndex is synchronized.
 */
package store;

/**
 * The model index that the mode-8 watch reports (2 when it offers no time characteristic).
 */
public class IndexStore {
    private static final IndexStore INSTANCE = new IndexStore();

    private int index;

    public static IndexStore get() {
        return INSTANCE;
    }

    public synchronized void setIndex(int index) {
        this.index = index;
    }
}
