/*
 * A single view instance travels between activities. The manager remembers the current screen's
 * content frame through a weak reference and moves the view there on attach or show. The renew
 * flag means a view is built only by the first show after removeAll, and that view gets the
 * listener last stored by setListener. Each screen is expected to call attach, then show or hide,
 * then detach.
 */
package floating;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cylalia.lib_core.widgets.floatingview.EnFloatingView;
import com.cylalia.lib_core.widgets.floatingview.FloatingMagnetView;

import java.lang.ref.WeakReference;

import listener.FloatingViewCallback;

/**
 * Keeps the one floating help button of the app and moves it between screens: attach puts it
 * into an activity's content, detach takes it out again, show and hide change whether it is
 * seen, removeAll drops it (only the next show after it makes a new one, so that no button
 * without a listener shows before the help is offered).
 */
public class FloatingManager {

    private static final FloatingManager INSTANCE = new FloatingManager();

    private FloatingMagnetView view;
    /**
     * Held weakly so the manager never keeps a destroyed activity's views alive. show treats a
     * cleared reference the same as having no container.
     */
    private WeakReference<FrameLayout> container;
    private FloatingViewCallback listener;
    /**
     * Starts false, so show creates nothing until removeAll has run at least once.
     */
    private boolean renew;

    public static FloatingManager getInstance() {
        return INSTANCE;
    }

    private FloatingManager() {
    }

    public void attach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        container = new WeakReference<>(content);
        // attach only moves an existing view and never creates one.
        if (view != null && content != null && view.getParent() != content) {
            addTo(content);
        }
    }

    public void detach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (view != null && content != null && view.getParent() == content) {
            content.removeView(view);
        }
        // The container is cleared only if it belongs to this activity. Detaching an older screen
        // after a newer one has attached leaves the newer one in place.
        if (container != null && container.get() == content) {
            container = null;
        }
    }

    public void show() {
        FrameLayout content = container == null ? null : container.get();
        // Clearing renew before building means one removeAll allows exactly one new view.
        if (view == null && renew && content != null) {
            renew = false;
            view = new EnFloatingView(content.getContext());
            view.setMagnetViewListener(listener);
        }
        if (view != null) {
            // A view left in a previous screen is moved into the current content before it is made
            // visible.
            if (content != null && view.getParent() != content) {
                addTo(content);
            }
            // With no container, an existing view is still made visible wherever it currently is.
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void removeAll() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Only the view is dropped; the stored listener stays and is given to the next view that
        // show creates.
        view = null;
        renew = true;
    }

    public void setListener(FloatingViewCallback listener) {
        // The listener is also stored for a view that has not been built yet.
        this.listener = listener;
        if (view != null) {
            view.setMagnetViewListener(listener);
        }
    }

    private void addTo(FrameLayout content) {
        // A view can have only one parent, and addView throws if the child already has one, so it
        // is removed from its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        content.addView(view, params);
    }
}
