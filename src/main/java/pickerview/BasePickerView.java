/*
 * Builds the picker dialog once, in the constructor: a full-window FrameLayout tinted with
 * outsideColor holds a bottom-aligned vertical panel, and the panel gets either the caller's
 * layout or a generated title bar. Subclasses then call wheel to fetch or create each WheelView
 * and style it from the shared PickerConfig. They also implement returnData, which the confirm
 * button calls before dismissing. show and dismiss simply drive the underlying Dialog.
 */
package pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;

import pickerconfig.PickerConfig;

/**
 * The part every picker shares: a dialog whose whole area is the outer container (a tap on it
 * closes the picker when the picker is cancelable) with the panel at the bottom. The panel is the
 * caller's own layout when one is set, otherwise a title bar with cancel and confirm. The wheels
 * are those of the panel with the expected ids; missing ones are added in a row below.
 */
public abstract class BasePickerView {

    /**
     * Read throughout construction and again by each wheel call, so changes made after
     * construction reach only wheels styled later.
     */
    protected final PickerConfig config;
    protected final Context context;
    private final FrameLayout outer;
    private final LinearLayout panel;
    /**
     * Created for the first wheel the panel lacks, so a layout that holds all its wheels gets no
     * extra row.
     */
    private LinearLayout wheelRow;
    private final Dialog dialog;

    BasePickerView(PickerConfig config) {
        this.config = config;
        this.context = config.context;
        outer = new FrameLayout(context);
        outer.setBackgroundColor(config.outsideColor);
        // A tap on the area around the panel closes the picker only when it is cancelable.
        outer.setOnClickListener(v -> {
            if (config.cancelable) {
                dismiss();
            }
        });
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // A clickable panel consumes its own taps, so they never reach the outer container's
        // listener and close the picker.
        panel.setClickable(true);
        panel.setBackgroundColor(config.backgroundColor);
        // The mask keeps the alpha within 0..255; for example, 0x180 becomes 0x80.
        panel.getBackground().setAlpha(config.backgroundAlpha & 0xFF);
        // Bottom gravity with a wrap_content height keeps the panel at the foot of the window,
        // with the rest of the outer area showing.
        outer.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (config.layoutRes != 0) {
            // The custom layout sits in a frame of its own: its callers give it frame layout params.
            FrameLayout custom = new FrameLayout(context);
            panel.addView(custom);
            // Attaching to the frame makes the inflated root its only child, which getChildAt(0)
            // then returns.
            LayoutInflater.from(context).inflate(config.layoutRes, custom, true);
            if (config.customLayoutListener != null) {
                config.customLayoutListener.customLayout(custom.getChildAt(0));
            }
        } else {
            // Without a custom layout the title bar is the panel's first child, so wheels added
            // later sit below it.
            panel.addView(titleBar());
        }
        dialog = new Dialog(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(outer);
        // Also governs the back key, matching the rule for outside taps.
        dialog.setCancelable(config.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the outer container's own colour show instead
            // of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!config.dialog) {
                // Dimming stays on by default; clearing the flag leaves the area behind the picker
                // undimmed.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    private View titleBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.titleBackgroundColor);
        // 12 dp converted to pixels with the screen density; at density 3 this is 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        // Falls back to the platform's cancel string when no text is set.
        TextView cancel = text(config.cancelText != null ? config.cancelText : context.getString(android.R.string.cancel), config.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = text(config.titleText, config.textColorCenter);
        title.setGravity(Gravity.CENTER);
        TextView unit = text(config.unitText, config.outsideTextColor);
        TextView submit = text(config.submitText != null ? config.submitText : context.getString(android.R.string.ok), config.submitColor);
        // Confirm hands the choice to the listener and then closes; cancel only closes.
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        // Zero width with weight 1 lets the title take all the space the buttons and unit leave.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(unit);
        bar.addView(submit);
        return bar;
    }

    private TextView text(String value, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        if (config.textSize > 0) {
            // A textSize of 0 leaves the TextView at its default size.
            view.setTextSize(config.textSize);
        }
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    /**
     * The wheel of the panel with this id, or a new one added to the wheel row.
     */
    protected WheelView wheel(int id, String label) {
        // The search covers the whole panel tree, so a custom layout can supply the wheel under
        // this id.
        WheelView wheel = panel.findViewById(id);
        if (wheel == null) {
            if (wheelRow == null) {
                wheelRow = new LinearLayout(context);
                panel.addView(wheelRow);
            }
            wheel = new WheelView(context);
            wheel.setId(id);
            // Equal weights share the row width evenly among the added wheels.
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Styling is reapplied on every call, to found and new wheels alike.
        wheel.setCyclic(config.cyclic);
        wheel.setTextColorOut(config.textColorOut);
        wheel.setTextColorCenter(config.textColorCenter);
        wheel.setDividerColor(config.dividerColor);
        wheel.setDividerVisible(config.dividerVisible);
        wheel.setLineSpacingMultiplier(config.lineSpacing);
        // itemVisibleCount wins when positive; otherwise itemsVisible is passed on, even when it
        // is 0.
        wheel.setItemsVisibleCount(config.itemVisibleCount > 0 ? config.itemVisibleCount : config.itemsVisible);
        // itemsTextSize wins when positive; otherwise the shared textSize is used.
        wheel.setTextSize(config.itemsTextSize > 0 ? config.itemsTextSize : config.textSize);
        wheel.setCenterLabel(config.centerLabel);
        // A null or empty label falls back to the common labelText.
        wheel.setLabel(label != null && !label.isEmpty() ? label : config.labelText);
        return wheel;
    }

    /** Hands the current choice to the select listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        // The dialog exists from construction onward, so callers can adjust it before show.
        return dialog;
    }

    /** The outer container around the panel. */
    public ViewGroup getDialogContainerLayout() {
        return outer;
    }
}
