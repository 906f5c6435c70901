/*
 * Touch-driven panel contract: it exposes non-null content and header views, is attached to a
 * builder with both views, scrolls between positions over a duration, and reports dragging and
 * expanded state.
 */
package ui.panel;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public interface TouchPanel {

    @NonNull
    View getView();

    @NonNull
    View getHeader();

    ValueAnimator.AnimatorUpdateListener createUpdateListener(int position);

    /**
     * Receives the same layout and header views that getView and getHeader later return.
     */
    void attachPanel(PanelBuilder builder, View layout, View header);

    void bindState(ScrollBoundaryDecider state);

    void scrollTo(int start, int end, int duration);

    void setDraggable(boolean draggable);

    void onTouchEvent(MotionEvent event);

    boolean isDragging();

    boolean isExpanded();
}
