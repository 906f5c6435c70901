/*
 * Adds an enabled-change callback to StateListener; custom watch-face builders receive it.
 */
package app.listener;

public interface ExtendedStateListener extends StateListener {

    void onEnabledChange(boolean enabled);
}
