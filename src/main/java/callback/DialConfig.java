package callback;

/**
 * Type that DeviceController hands to the mode-8 link for this setting; the link has no command for
 * it, so nothing reads it.
 */
public interface DialConfig {
}
