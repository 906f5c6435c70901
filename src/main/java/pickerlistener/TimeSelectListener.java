/*
 * Callback for a time picker's confirmed date, together with a view.
 */
package pickerlistener;

import android.view.View;

import java.util.Date;

/**
 * Told the date chosen on a time picker when it is confirmed.
 */
public interface TimeSelectListener {
    void onTimeSelect(Date date, View v);
}
