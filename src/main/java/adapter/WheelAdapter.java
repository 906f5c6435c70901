/*
 * Binds each string of the wheel's data to one centred TextView row, reusing the row view the
 * wheel hands back when it is a TextView.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * Rows of a text wheel: each item is shown as one centred line of text.
 */
public class WheelAdapter extends BaseWheelAdapter<String> {

    private final Context context;

    public WheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is not reused, and a fresh TextView is built from
        // the stored context. Gravity and text are set every time because a recycled row still
        // shows its previous item.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(getItem(position));
        return text;
    }
}
