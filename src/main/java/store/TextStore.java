/*
 * One shared instance holds the latest manufacturer name, which is null until set, behind a
 * synchronized setter.
 */
package store;

/**
 * The manufacturer name that the mode-8 watch reports.
 */
public class TextStore {
    private static final TextStore INSTANCE = new TextStore();

    private String manufacturer;

    public static TextStore get() {
        return INSTANCE;
    }

    public synchronized void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
}
