package app.wearable.listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import ui.panel.PanelLayoutBuilder;

import com.scwang.smart.refresh.layout.constant.RefreshState;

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
    void onBind(@NonNull PanelLayoutBuilder view, @NonNull RefreshState start, @NonNull RefreshState end);
}
