/*
 * Receives an int mode and a boolean flag; addCallListener registers it with Registry.
 */
package app.listener;

public interface SettingsListener {

    void onMode(int mode);

    void onFlag(boolean flag);
}
