/*
 * Builds one to three option wheels and keeps them consistent with each other. The constructor
 * binds the three wheels once. setPicker or setPickers then fill them. In linked mode, a listener
 * on the first wheel refills the second wheel each time the first one turns. The shared linked
 * field tells setSelection whether the second wheel must be refreshed too. On confirm, returnData
 * reads the current row of each visible wheel.
 */
package pickerview;

import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;

import adapter.NumberWheelAdapter;
import app.resources2.ViewIds;
import pickerconfig.PickerConfig;

import java.util.Collections;
import java.util.List;

/**
 * A picker of one to three wheels of options. With one list it shows one wheel; with a list and a
 * list of lists the second wheel shows the sub-list of the row chosen on the first (linked);
 * with up to three lists each wheel is independent. On confirm the listener gets the three rows
 * (0 for a wheel not shown).
 *
 * @param <T> option type
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    /**
     * Non-null only while the two-list setPicker is in effect; setPickers sets it back to null,
     * which turns off the linked refresh.
     */
    private List<List<T>> linked;

    public OptionsPickerView(PickerConfig config) {
        super(config);
        wheel1 = wheel(ViewIds.options1, config.label1);
        wheel2 = wheel(ViewIds.options2, config.label2);
        wheel3 = wheel(ViewIds.options3, config.label3);
    }

    /** One wheel. */
    public void setPicker(List<T> items) {
        // Null second and third lists hide those wheels, so they report row 0.
        setPickers(items, null, null);
    }

    /** Two linked wheels: the second shows sub.get(row of the first). */
    public void setPicker(List<T> items, List<List<T>> sub) {
        linked = sub;
        show(wheel1, items, config.option1);
        // Null hides the third wheel, which is never used in linked mode.
        show(wheel3, null, 0);
        // The first fill uses the configured second-wheel row; later turns of the first wheel
        // reset it to row 0.
        showLinked(config.option2);
        wheel1.setOnItemSelectedListener(index -> showLinked(0));
    }

    /** Up to three independent wheels; a null list hides its wheel. */
    public void setPickers(List<T> items1, List<T> items2, List<T> items3) {
        linked = null;
        // Drops any linked listener left from an earlier two-list setPicker, so the wheels no
        // longer drive each other.
        wheel1.setOnItemSelectedListener(null);
        show(wheel1, items1, config.option1);
        show(wheel2, items2, config.option2);
        show(wheel3, items3, config.option3);
    }

    /** Turns the first wheel to this row. */
    public void setSelection(int index) {
        wheel1.setCurrentItem(index);
        if (linked != null) {
            // The second wheel restarts at its first row, matching what a manual turn of the first
            // wheel does.
            showLinked(0);
        }
    }

    private void showLinked(int index) {
        int row = wheel1.getCurrentItem();
        // A first-wheel row past the end of linked, or a null sub-list, yields an empty second
        // wheel that stays visible.
        List<T> sub = linked != null && row < linked.size() ? linked.get(row) : null;
        show(wheel2, sub == null ? Collections.<T>emptyList() : sub, index);
    }

    private void show(WheelView wheel, List<T> items, int index) {
        wheel.setVisibility(items == null ? android.view.View.GONE : android.view.View.VISIBLE);
        // A hidden wheel still gets an adapter, over an empty list rather than null.
        wheel.setAdapter(new NumberWheelAdapter<>(items == null ? Collections.<T>emptyList() : items));
        wheel.setCurrentItem(index);
    }

    @Override
    public void returnData() {
        if (config.optionsSelectListener != null) {
            config.optionsSelectListener.onOptionsSelect(row(wheel1), row(wheel2), row(wheel3), getDialogContainerLayout());
        }
    }

    private static int row(WheelView wheel) {
        // Hidden wheels report 0 whatever row they were last set to.
        return wheel.getVisibility() == android.view.View.VISIBLE ? wheel.getCurrentItem() : 0;
    }
}
