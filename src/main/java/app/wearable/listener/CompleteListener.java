package app.wearable.listener;

import androidx.annotation.NonNull;

import ui.panel.PanelLayoutBuilder;

/**
 * <pre>
 *     desc   完成事件监听
 * </pre>
 */
public interface CompleteListener {

    /**
     * 启动完成
     */
    void onComplete(@NonNull PanelLayoutBuilder viewGroup);
}
