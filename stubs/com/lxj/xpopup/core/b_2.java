/*
 * Stand-in for the unserved XPopup library: the settings of one popup, under the short field
 * names that the app's popup builder (app.popup.PopupConfig) writes.
 */
package com.lxj.xpopup.core;

import android.view.View;

import app.ui.state.Side;
import app.ui.state.TabAnimation;

/**
 * Popup settings.
 */
public class b_2 {

    /** The view the popup is attached to. */
    public View f;
    /** Whether a touch outside the popup dismisses it. */
    public Boolean d = Boolean.TRUE;
    /** Whether the back key dismisses the popup. */
    public boolean A = true;
    /** Whether the popup takes the focus. */
    public boolean I = true;
    /** Whether the content is dropped on dismiss and built anew on the next show. */
    public boolean K;
    /** The animation the popup appears with (none when null). */
    public TabAnimation g;
    /** The side of the target view the popup opens on. */
    public Side q;
}
