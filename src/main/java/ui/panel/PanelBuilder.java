/*
 * Builder contract for a panel: the setters return the builder so calls can be chained,
 * createAnimator makes an animator of the given duration, and getLayoutConfig exposes the non-null
 * layout builder.
 */
package ui.panel;

import com.scwang.smart.refresh.layout.api.RefreshComponent;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface PanelBuilder {
    public abstract ValueAnimator createAnimator(int duration);

    public abstract PanelBuilder addCallback(@NonNull RefreshComponent panelListener, int anchor);

    /**
     * The parameter is a RefreshState despite its name.
     */
    public abstract PanelBuilder setListener(@NonNull RefreshState panelInterpolator);

    public abstract PanelBuilder reset();

    public abstract PanelBuilder setOption(int flag, boolean enable);

    @NonNull
    public abstract PanelLayoutBuilder getLayoutConfig();
}
