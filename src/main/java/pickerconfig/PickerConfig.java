/*
 * Holds mutable picker settings that a builder fills and that BasePickerView and its subclasses
 * read when building the dialog and wheels. Fields with initializers carry the default look, and
 * the rest start at Java defaults.
 */
package pickerconfig;

import android.content.Context;

import pickerlistener.CustomLayoutListener;
import pickerlistener.OptionsSelectListener;
import pickerlistener.TimeSelectListener;

import java.util.Calendar;

/**
 * Everything a picker builder collects for the picker it builds. Colours are ARGB values;
 * sizes are in sp; 0 means "not set" for the optional sizes and counts.
 */
public class PickerConfig {
    /** Picker kind: 1 options, 2 time. */
    public final int type;

    /**
     * BasePickerView creates every view and the dialog with this context, so it must be set before
     * a picker is built.
     */
    public Context context;
    public OptionsSelectListener optionsSelectListener;
    public TimeSelectListener timeSelectListener;
    public CustomLayoutListener customLayoutListener;
    /** Own layout of the picker panel, 0 for the plain one. */
    public int layoutRes;

    /**
     * Passed to every wheel as its cyclic setting.
     */
    public boolean cyclic;
    /**
     * When false, neither a tap outside the panel nor the back key closes the picker.
     */
    public boolean cancelable = true;
    public boolean dividerVisible = true;
    /** Whether the picker dims what is behind it. */
    public boolean dialog = true;
    /** Whether a wheel's label follows only its middle row. */
    public boolean centerLabel = true;

    public String titleText;
    public String unitText;
    public String labelText;
    public String cancelText;
    public String submitText;
    public String label1;
    public String label2;
    public String label3;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHour;
    public String labelMinute;
    public String labelSecond;

    /**
     * Colour of the wheel rows away from the middle row.
     */
    public int textColorOut = 0xFFA8A8A8;
    /**
     * Colour of the middle row; the default title bar also uses it for the title text.
     */
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    /**
     * Combined with backgroundAlpha as the panel background.
     */
    public int backgroundColor = 0xFFFFFFFF;
    /** Alpha (0..255) of the panel background. */
    public int backgroundAlpha = 255;
    public int titleBackgroundColor = 0xFFF5F5F5;
    /** Colour of the area around the panel. */
    public int outsideColor = 0x60000000;
    /** Colour of the unit text beside the title. */
    public int outsideTextColor = 0xFF888888;
    public int cancelColor = 0xFF2C7AFF;
    public int submitColor = 0xFF2C7AFF;

    /**
     * Size for the title bar texts and, when itemsTextSize is 0, for the wheels.
     */
    public int textSize;
    public int itemsTextSize;
    public int itemsVisible;
    /**
     * Takes precedence over itemsVisible when positive; otherwise itemsVisible is given to the
     * wheels.
     */
    public int itemVisibleCount;
    /**
     * Multiplier for the gap between wheel rows, passed to every wheel.
     */
    public float lineSpacing = 1.6f;

    public int option1;
    public int option2;
    public int option3;

    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** First year of the year wheel when no range is set. */
    public int startYear = 1900;
    public boolean[] types = {true, true, true, false, false, false};
    public boolean lunar;

    /**
     * The kind is fixed at construction; every other field may be set afterwards.
     */
    public PickerConfig(int type) {
        this.type = type;
    }
}
