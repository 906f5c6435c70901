/*
 * Draws one bottom navigation item itself: an icon, with or without a centered title below it,
 * depending on labelVisibilityMode. bindMenuItem copies a MenuItem's checked, enabled, icon,
 * title, id and visibility into the view, then picks the active or inactive text paint and colors
 * it. onLayout computes the icon bounds and the text position, and onDraw uses them. Before
 * binding, a text color list must exist from setTextColor or a text appearance, and the item must
 * have an icon. The ripple background is rebuilt from the stored ripple color whenever shifting or
 * bounding changes.
 */
package com.cylalia.lib_core.widgets.bottomnavigationbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

/**
 * 水平底部导航栏item(图标下面是文字)
 */
final class NavItemView extends View {

    // Icon with the title drawn below it
    private static final int LABEL_VISIBILITY_LABELED = 0;
    // Icon only
    private static final int LABEL_VISIBILITY_UNLABELED = 1;

    /**
     * Merged into the drawable state only while the bound menu item is checkable and checked.
     */
    private static final int[] checkedStateSet = {android.R.attr.state_checked};

    /**
     * Reused by onLayout to measure the title, so no new Rect is made on each layout.
     */
    private final Rect textBounds = new Rect();

    private MenuItem menuItem;

    private boolean shifting;
    private int itemId;
    private int labelVisibilityMode;
    private CharSequence title;
    private Drawable iconDrawable;
    private ColorStateList iconTint;
    private int iconTextGap;
    @Dimension private int iconSize;
    /**
     * textX and textY are set in onLayout and read in onDraw; textX is a horizontal center because
     * both paints are center-aligned.
     */
    private int textX;
    private int textY;
    private TextPaint activeTextPaint = new TextPaint();
    private TextPaint inactiveTextPaint = new TextPaint();
    /**
     * Points at one of the two paints. The appearance setters replace those paint objects, so
     * selectTextPaint must run again afterwards, which they do.
     */
    private TextPaint textPaint = inactiveTextPaint;
    private ColorStateList rippleColor;
    private ColorStateList activeTextColors;
    private ColorStateList inactiveTextColors;
    /**
     * Set either by setTextColor or on the first bind from the active or inactive list by checked
     * state; once non-null, later binds keep it.
     */
    private ColorStateList textColor;
    private boolean rippleBounded;
    private boolean checked = false;

    public NavItemView(Context context) {
        super(context);

        setFocusable(true);
    }

    private void updateTextPaintColor() {
        // Resolved against the current drawable state, with 0 as the fallback; this throws if no
        // color list has been set yet.
        int newColor = textColor.getColorForState(getDrawableState(), 0);
        if (textPaint != null && newColor != textPaint.getColor()) {
            textPaint.setColor(newColor);
            invalidate();
        }
    }

    private void selectTextPaint() {
        // Uses the checked field, which only bindMenuItem updates.
        textPaint = checked ? activeTextPaint : inactiveTextPaint;
    }

    public int getItemId() {
        return itemId;
    }

    void setIconTextGap(@Dimension int iconTextGap) {
        if (this.iconTextGap == iconTextGap) {
            return;
        }
        this.iconTextGap = iconTextGap;
        // The gap only affects the labeled layout, so in icon-only mode no relayout is needed.
        if (labelVisibilityMode == LABEL_VISIBILITY_LABELED) {
            requestLayout();
        }
    }

    void setIcon(Drawable iconDrawable) {
        if (this.iconDrawable == iconDrawable) {
            return;
        }
        this.iconDrawable = iconDrawable;
        if (iconDrawable != null) {
            // A mutated copy from the constant state is tinted, so tinting does not change other
            // drawables sharing that state; without a constant state the drawable itself is
            // wrapped.
            Drawable.ConstantState state = iconDrawable.getConstantState();
            iconDrawable = DrawableCompat.wrap(state == null ? iconDrawable : state.newDrawable().mutate());
            this.iconDrawable = iconDrawable;
            // The tint stored by setIconTintList is reapplied to every new icon.
            if (iconTint != null) {
                DrawableCompat.setTintList(iconDrawable, iconTint);
            }
        }
        requestLayout();
    }

    void setIconSize(@Dimension int iconSize) {
        if (this.iconSize == iconSize) {
            return;
        }
        this.iconSize = iconSize;
        requestLayout();
    }

    void setIconTintList(ColorStateList tint) {
        iconTint = tint;
        if (iconDrawable != null) {
            DrawableCompat.setTintList(iconDrawable, tint);
        }
        invalidate();
    }

    void setTitle(CharSequence title) {
        // Equal titles skip the redraw; while the stored title is null, any call replaces it.
        if (this.title != null && this.title.equals(title)) {
            return;
        }
        this.title = title;
        invalidate();
    }

    void setActiveTextAppearance(@StyleRes int activeTextAppearance) {
        // The text color is read into a list for bindMenuItem, and the TypedArray is recycled
        // right after. A temporary AppCompatTextView then gives a TextPaint with the full
        // appearance applied.
        TypedArray appearance = getContext().getTheme().obtainStyledAttributes(activeTextAppearance, R.styleable.TextAppearance);
        activeTextColors = appearance.getColorStateList(R.styleable.TextAppearance_android_textColor);
        appearance.recycle();

        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setTextAppearance(getContext(), activeTextAppearance);
        activeTextPaint = textView.getPaint();
        activeTextPaint.setTextAlign(Paint.Align.CENTER);
        selectTextPaint();
    }

    void setInactiveTextAppearance(@StyleRes int inactiveTextAppearance) {
        // Same steps as the active appearance, for the unchecked paint and color list.
        TypedArray appearance = getContext().getTheme().obtainStyledAttributes(inactiveTextAppearance, R.styleable.TextAppearance);
        inactiveTextColors = appearance.getColorStateList(R.styleable.TextAppearance_android_textColor);
        appearance.recycle();

        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setTextAppearance(getContext(), inactiveTextAppearance);
        inactiveTextPaint = textView.getPaint();
        inactiveTextPaint.setTextAlign(Paint.Align.CENTER);
        selectTextPaint();
    }

    void setTextColor(ColorStateList color) {
        // A null argument is ignored, so an explicit color list cannot be cleared this way.
        if (color != null) {
            textColor = color;
            updateTextPaintColor();
        }
    }

    /**
     * Values other than the two constants make onLayout and onDraw do nothing.
     */
    void setLabelVisibilityMode(int labelVisibilityMode) {
        if (this.labelVisibilityMode == labelVisibilityMode) {
            return;
        }
        this.labelVisibilityMode = labelVisibilityMode;
        requestLayout();
    }

    void setItemId(int itemId) {
        this.itemId = itemId;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void applyRippleColor(@Nullable ColorStateList color) {
        // The early return compares references. When both are null, any background left over is
        // still removed.
        if (rippleColor == color) {
            if (rippleColor == null && getBackground() != null) {
                setItemBackground(null);
            }
            return;
        }
        rippleColor = color;
        if (shifting) {
            // In shifting mode the ripple uses the selection list. When bounded, the transparent
            // drawable is the content and the white one is the mask, which limits the ripple to
            // the view. When unbounded, both are null.
            ColorStateList rippleColor =
                    NavItemColors.createSelectionStateList(color);
            GradientDrawable mask = new GradientDrawable();
            mask.setColor(Color.TRANSPARENT);
            GradientDrawable sourceDrawable = new GradientDrawable();
            sourceDrawable.setCornerRadius(1e-5F);
            sourceDrawable.setColor(Color.WHITE);
            RippleDrawable rippleDrawable =
                    new RippleDrawable(
                            rippleColor,
                            rippleBounded ? mask : null,
                            rippleBounded ? sourceDrawable : null);
            setItemBackground(rippleDrawable);
        } else {
            // Outside shifting mode the item has no background at all.
            setItemBackground(null);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void applyRippleColorShifting(@Nullable ColorStateList color) {
        // Same steps as applyRippleColor; setShifting and setRippleBounded go through this method.
        if (rippleColor == color) {
            if (rippleColor == null && getBackground() != null) {
                setItemBackground(null);
            }
            return;
        }
        rippleColor = color;
        if (shifting) {
            ColorStateList rippleColor =
                    NavItemColors.createSelectionStateList(color);
            GradientDrawable mask = new GradientDrawable();
            mask.setColor(Color.TRANSPARENT);
            GradientDrawable sourceDrawable = new GradientDrawable();
            sourceDrawable.setCornerRadius(1e-5F);
            sourceDrawable.setColor(Color.WHITE);
            RippleDrawable rippleDrawable =
                    new RippleDrawable(
                            rippleColor, rippleBounded ? mask : null, rippleBounded ? sourceDrawable : null);
            setItemBackground(rippleDrawable);
        } else {
            setItemBackground(null);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void setShifting(boolean shifting) {
        this.shifting = shifting;
        // Setting rippleColor to null first makes the reference check fail, so the background is
        // rebuilt with the new flag. If no color was stored, this only clears the background.
        ColorStateList color = rippleColor;
        rippleColor = null;
        applyRippleColorShifting(color);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void setRippleBounded(boolean rippleBounded) {
        this.rippleBounded = rippleBounded;
        ColorStateList color = rippleColor;
        rippleColor = null;
        // Same reset as in setShifting, so the mask and content choice follows the new flag.
        applyRippleColorShifting(color);
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is reserved so state_checked fits when it is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (menuItem != null && menuItem.isCheckable() && menuItem.isChecked()) {
            View.mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (labelVisibilityMode) {
            case LABEL_VISIBILITY_LABELED:
                // Needs the icon bounds and text position from onLayout; in labeled mode a null
                // title or icon throws here.
                iconDrawable.draw(canvas);
                canvas.drawText(title.toString(), textX, textY, textPaint);
                break;
            case LABEL_VISIBILITY_UNLABELED:
                iconDrawable.draw(canvas);
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int parentWidth = right - left;
        int parentHeight = bottom - top;

        switch (labelVisibilityMode) {
            case LABEL_VISIBILITY_LABELED:
                textPaint.getTextBounds(title.toString(), 0, title.length(), textBounds);
                int fullHeight = iconSize + textBounds.height() + iconTextGap;
                int iconLeft = (parentWidth - iconSize) / 2;
                int iconTop = (parentHeight - fullHeight) / 2;
                int iconBottom = iconTop + iconSize;
                iconDrawable.setBounds(iconLeft, iconTop, iconLeft + iconSize, iconBottom);
                textX = getWidth() / 2;
                // textBounds.top is the negative offset from the baseline to the glyph top, so
                // subtracting it moves the baseline down.
                textY = iconBottom + iconTextGap - textBounds.top;
                break;
            case LABEL_VISIBILITY_UNLABELED:
                iconLeft = (parentWidth - iconSize) / 2;
                iconTop = (parentHeight - iconSize) / 2;
                iconDrawable.setBounds(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize);
                break;
        }
    }

    void setIconResource(@DrawableRes int resId) {
        // The resource is set as the view background, not the icon; resource 0 removes the
        // background.
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        setItemBackground(drawable);
    }

    void setItemBackground(Drawable itemBackground) {
        // A copy made from the constant state is mutated, so changing this background does not
        // affect other users of the same drawable.
        if (itemBackground != null && itemBackground.getConstantState() != null) {
            itemBackground = itemBackground.getConstantState().newDrawable().mutate();
        }
        ViewCompat.setBackground(this, itemBackground);
    }

    void bindMenuItem(MenuItem itemData) {
        menuItem = itemData;
        // checked must be set before the text color fallback and selectTextPaint, which both read
        // it.
        checked = itemData.isChecked();
        if (textColor == null) {
            textColor = checked ? activeTextColors : inactiveTextColors;
        }
        // Rebuilds the drawable state so state_checked from the newly bound item applies.
        refreshDrawableState();
        setSelected(itemData.isChecked());
        setEnabled(itemData.isEnabled());
        setIcon(itemData.getIcon());
        setTitle(itemData.getTitle());
        setId(itemData.getItemId());
        setVisibility(itemData.isVisible() ? View.VISIBLE : View.GONE);
        // The paint is chosen before it is colored, so the paint actually used gets the color for
        // the current state.
        selectTextPaint();
        updateTextPaintColor();
        // The icon has just been replaced, so it gets the current state here for its tint list to
        // resolve.
        iconDrawable.setState(getDrawableState());

        requestLayout();
        invalidate();
    }
}
