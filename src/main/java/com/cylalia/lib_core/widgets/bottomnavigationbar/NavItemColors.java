/*
 * Builds the ripple color list for a navigation item from an optional base list. The selected
 * state takes the base color for selected plus pressed, and every other state takes the base color
 * for pressed. Both colors get their alpha doubled and capped at 255, and a null base gives
 * transparent for both.
 */
package com.cylalia.lib_core.widgets.bottomnavigationbar;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

final class NavItemColors {
    private static final int[] selectedPressedStates =
            new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
    private static final int[] selectedStates = new int[]{android.R.attr.state_selected};
    private static final int[] pressedStates = new int[]{android.R.attr.state_pressed};

    static ColorStateList createSelectionStateList(@Nullable ColorStateList color) {
        int[][] states = new int[2][];
        int[] colors = new int[2];
        states[0] = selectedStates;
        colors[0] =
                colorForStates(color, selectedPressedStates);
        // StateSet.NOTHING matches any state, so it must stay last, after the selected entry, or
        // it would hide that entry.
        states[1] = StateSet.NOTHING;
        colors[1] = colorForStates(color, pressedStates);
        return new ColorStateList(states, colors);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @ColorInt
    private static int doubleAlpha(@ColorInt int color) {
        // Doubling capped at 255, for example alpha 96 becomes 192 and alpha 144 becomes 255, not
        // 288; a transparent color stays transparent.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

    @ColorInt
    private static int colorForStates(@Nullable ColorStateList list, int[] stateSet) {
        final int baseColor = list != null ? list.getColorForState(stateSet, list.getDefaultColor()) : Color.TRANSPARENT;
        return doubleAlpha(baseColor);
    }
}
