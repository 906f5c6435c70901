package app.wearable.listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import ui.panel.PanelLayoutBuilder;

import anim.PanelInterpolator;

/**
 * <pre>
 *     desc   绑定事件监听
 * </pre>
 */
public interface BindListener {

    /**
     * 视图绑定
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onBind(@NonNull PanelLayoutBuilder view, @NonNull PanelInterpolator start, @NonNull PanelInterpolator end);
}
