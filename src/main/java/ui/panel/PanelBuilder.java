package ui.panel;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import ui.anim.PanelInterpolator;

public interface PanelBuilder {
    public abstract ValueAnimator createAnimator(int duration);

    public abstract PanelBuilder addCallback(@NonNull PanelListener panelListener, int anchor);

    public abstract PanelBuilder setListener(@NonNull PanelInterpolator panelInterpolator);

    public abstract PanelBuilder reset();

    public abstract PanelBuilder setOption(int flag, boolean enable);

    @NonNull
    public abstract PanelLayoutBuilder getLayoutConfig();
}
