/*
 * One shared instance keeps the last version set, which is null until the first call; the setter
 * is synchronized.
 */
package store;

/**
 * The firmware version text that the mode-8 watch reports.
 */
public class InfoStore {
    private static final InfoStore INSTANCE = new InfoStore();

    private String version;

    public static InfoStore get() {
        return INSTANCE;
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }
}
