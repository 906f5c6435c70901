package touch;

import android.graphics.PointF;
import android.view.View;

import app.wearable.listener.PanelState;

import bounds.TouchBounds;

/**
 * 触摸过滤器
 *
 */
public class TouchFilter implements PanelState {

    // 设置后所有判断都交给它处理
    public PanelState delegate;

    public PointF point;
    public boolean strict = true;

    @Override
    public boolean acceptTouch(View view) {
        // A non-null delegate decides alone, and point is then ignored.
        return delegate != null ? delegate.acceptTouch(view) : TouchBounds.canAccept(view, point);
    }

    @Override
    public boolean acceptTouchStrict(View view) {
        // strict only affects this strict check.
        return delegate != null ? delegate.acceptTouchStrict(view) : TouchBounds.canAcceptStrict(view, point, strict);
    }
}
