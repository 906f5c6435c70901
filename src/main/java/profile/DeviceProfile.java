/*
 * Holds one process-wide name; setName is synchronized so that writes from any thread are seen
 * consistently.
 */
package profile;

/**
 * The name that the mode-8 watch reports for itself.
 */
public class DeviceProfile {
    private static final DeviceProfile INSTANCE = new DeviceProfile();

    private String name;

    public static DeviceProfile getInstance() {
        return INSTANCE;
    }

    public synchronized void setName(String name) {
        this.name = name;
    }
}
