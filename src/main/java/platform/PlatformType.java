/*
 * Maps each chip platform to a fixed integer code, 1 or 2, which getCode returns.
 */
package platform;

/**
 * The chip platform of a watch, as the code stored under PrefsUtil.MCU_PLATFORM_KEY: the sub type
 * that WatchBleManager gives the watch when it is scanned.
 */
public enum PlatformType {
    PLATFORM_JIELI(1),
    PLATFORM_SIFLI(2);

    private final int code;

    PlatformType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
