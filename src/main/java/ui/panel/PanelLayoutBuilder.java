/*
 * Chained layout settings for a panel; each setter returns the builder, and getLayout supplies the
 * resulting ViewGroup, declared non-null.
 */
package ui.panel;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.wearable.listener.CompleteListener;

public interface PanelLayoutBuilder {
    public PanelLayoutBuilder setAnimated(boolean animated);

    public PanelLayoutBuilder setFullWidth(boolean fullWidth);

    public PanelLayoutBuilder setParams(CompleteListener params);

    public PanelLayoutBuilder setOverlay(boolean overlay);

    @NonNull
    public ViewGroup getLayout();
}
