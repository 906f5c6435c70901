package ui.panel;

import androidx.annotation.RestrictTo;

public interface CollapsiblePanel extends PanelListener {

    @RestrictTo({
            RestrictTo.Scope.LIBRARY,
            RestrictTo.Scope.LIBRARY_GROUP,
            RestrictTo.Scope.SUBCLASSES
    })
    boolean setCollapsible(boolean collapsible);
}
