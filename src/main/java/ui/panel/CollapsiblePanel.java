/*
 * Refresh component that can be switched into or out of collapsible mode, with setCollapsible
 * limited to library and subclass use.
 */
package ui.panel;

import com.scwang.smart.refresh.layout.api.RefreshComponent;

import androidx.annotation.RestrictTo;

public interface CollapsiblePanel extends RefreshComponent {

    @RestrictTo({
            RestrictTo.Scope.LIBRARY,
            RestrictTo.Scope.LIBRARY_GROUP,
            RestrictTo.Scope.SUBCLASSES
    })
    boolean setCollapsible(boolean collapsible);
}
