package callback;

/**
 * Whether the sedentary reminder is switched on on the watch.
 */
public interface SitSwitchListener {
    void onSitSwitch(boolean enabled);
}
