package app.wearable.listener;

import androidx.annotation.NonNull;

import ui.panel.PanelLayoutBuilder;

/**
 * <pre>
 *     desc   启动事件监听
 * </pre>
 */
public interface StartListener {

    /**
     * 启动中
     */
    void onStart(@NonNull PanelLayoutBuilder viewGroup);
}
