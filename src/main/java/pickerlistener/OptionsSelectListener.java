/*
 * Callback for an options picker's confirmed choice: one row index per wheel, plus the view passed
 * along.
 */
package pickerlistener;

import android.view.View;

/**
 * Told the rows chosen on the wheels of an options picker when it is confirmed.
 */
public interface OptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
