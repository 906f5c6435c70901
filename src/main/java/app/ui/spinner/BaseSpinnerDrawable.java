/*
 * Supplies the filled, anti-aliased Paint that spinner drawables draw with, and passes color,
 * alpha and color filter changes onto it.
 */
package app.ui.spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public abstract class BaseSpinnerDrawable extends Drawable {

    protected Paint paint;

    protected BaseSpinnerDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(-5592406);
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the alpha, since ProgressSpinnerDrawable draws its
        // spokes with varying alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // ProgressSpinnerDrawable.draw sets the alpha for each spoke, so a value set here is
        // replaced on its next draw.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
