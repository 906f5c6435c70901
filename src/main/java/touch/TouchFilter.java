/*
 * Tells a refresh layout whether it may pull to refresh or load more. A set delegate answers both
 * questions; otherwise SmartUtil checks the view using point, plus strict for load more.
 */
package touch;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 触摸过滤器
 *
 */
public class TouchFilter implements ScrollBoundaryDecider {

    // 设置后所有判断都交给它处理
    public ScrollBoundaryDecider delegate;

    public PointF point;
    public boolean strict = true;

    @Override
    public boolean canRefresh(View view) {
        return delegate != null ? delegate.canRefresh(view) : SmartUtil.canRefresh(view, point);
    }

    @Override
    public boolean canLoadMore(View view) {
        return delegate != null ? delegate.canLoadMore(view) : SmartUtil.canLoadMore(view, point, strict);
    }
}
