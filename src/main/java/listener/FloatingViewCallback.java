/*
 * Tap callback that receives the tapped FloatingMagnetView, so one handler can serve several
 * views.
 */
package listener;

import com.cylalia.lib_core.widgets.floatingview.FloatingMagnetView;

/**
 * Told when the floating button is tapped (as opposed to dragged).
 */
public interface FloatingViewCallback {
    void onMagnetClick(FloatingMagnetView view);
}
