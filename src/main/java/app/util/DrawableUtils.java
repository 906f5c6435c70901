/*
 * Builds GradientDrawables for the watch-face editor. createOval and createRoundRect share base,
 * which sets the intrinsic size, fill and outline, and then each only picks the shape.
 * createItemBackground draws a transparent frame with a 2 dp outline whose shape follows the watch
 * type. Fill colours given as strings go through Color.parseColor, which throws
 * IllegalArgumentException for text it cannot parse.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.cylalia.lib_core.bean.watch.WatchInfo;

/**
 * Shapes of the custom watch-face editor: the watch's screen (round, or a rectangle with the
 * watch's corner radius) filled and outlined, and the selection frame of the option items.
 */
public class DrawableUtils {
    private static final String SELECTION_COLOR = "#2C7AFF";

    /** An oval of the given size (a circle when square). */
    public static GradientDrawable createOval(int width, int height, String fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = base(width, height, fillColor, strokeWidth, strokeColor);
        // With width different from height the result is an ellipse.
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    public static GradientDrawable createRoundRect(int width, int height, int radius, String fillColor,
                                                   int strokeWidth, int strokeColor) {
        GradientDrawable drawable = base(width, height, fillColor, strokeWidth, strokeColor);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is in pixels, like width, height and strokeWidth.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** The frame drawn over a selected option: the watch's shape outlined. */
    public static GradientDrawable createItemBackground(Context context, WatchInfo watchInfo) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        // The stroke width is converted from dp, for example 2 dp becomes 6 px at density 3.
        drawable.setStroke(DensityUtil.dpToPx(context, 2), Color.parseColor(SELECTION_COLOR));
        // A null watchInfo or type "round" gives an oval. Any other type, including a null type,
        // gives a rectangle with 8 dp corners.
        if (watchInfo == null || "round".equals(watchInfo.getType())) {
            drawable.setShape(GradientDrawable.OVAL);
        } else {
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(DensityUtil.dpToPx(context, 8));
        }
        return drawable;
    }

    private static GradientDrawable base(int width, int height, String fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // setSize only sets the intrinsic size; a view can still stretch the drawable.
        drawable.setSize(width, height);
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
