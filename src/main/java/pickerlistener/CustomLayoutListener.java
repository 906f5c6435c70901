/*
 * Callback that receives the root view inflated from PickerConfig.layoutRes; BasePickerView's
 * constructor calls it once.
 */
package pickerlistener;

import android.view.View;

/**
 * Lets the caller wire up a picker's own layout once it has been inflated.
 */
public interface CustomLayoutListener {
    void customLayout(View v);
}
