/*
 * An EditText that hides its real text and instead paints one underline per allowed digit, with
 * the entered digits centred above them. The constructor reads the length from any LengthFilter
 * the layout set, replaces all filters with one of that length, and forces numeric input. It
 * copies the text colour into its own paint and makes the real text transparent. A TextWatcher
 * reports the code whenever the text reaches that length.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A code entry of a fixed number of digits (the layout's maxLength, 4 when none is set), drawn as
 * one underlined box per digit. Entering the last digit reports the whole code.
 */
public class VerifyEditText extends AppCompatEditText {

    /**
     * Told the code once all its digits are entered.
     */
    public interface OnTextCompleteListener {
        void onTextComplete(String text);
    }

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int length;
    private OnTextCompleteListener listener;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int max = 4;
        // If several LengthFilters exist the last one wins. With none the length stays 4.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                max = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        length = max;
        // This drops every other filter from the layout and keeps only the length limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setTextSize(getTextSize());
        // The digit colour is read here, before the text colour is made transparent below.
        digitPaint.setColor(getCurrentTextColor());
        setTextColor(Color.TRANSPARENT);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(0xFF888888);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires every time the length reaches the limit, including when text is set from
                // code or a digit is retyped after a delete.
                if (s.length() == length && listener != null) {
                    listener.onTextComplete(s.toString());
                }
            }
        });
    }

    public String getContent() {
        Editable text = getText();
        // getText may return null, in which case an empty code is returned.
        return text == null ? "" : text.toString();
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so only these underlines and digits appear. The inner
        // width is split into length equal slots: 400 px and 4 digits gives 100 px each.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) length;
        // Each underline leaves 15% of the slot free at both ends, so in a 100 px slot it runs
        // from 15 to 85.
        float gap = slot * 0.15f;
        // Lifting the line by one stroke width above the bottom padding keeps it from being
        // clipped.
        float bottom = getHeight() - getPaddingBottom() - boxPaint.getStrokeWidth();
        // Subtracting half of descent plus ascent centres the glyphs vertically on the view's
        // middle.
        float baseline = getHeight() / 2f - (digitPaint.descent() + digitPaint.ascent()) / 2f;
        String content = getContent();
        for (int i = 0; i < length; i++) {
            float left = getPaddingLeft() + i * slot;
            canvas.drawLine(left + gap, bottom, left + slot - gap, bottom, boxPaint);
            if (i < content.length()) {
                canvas.drawText(content.substring(i, i + 1), left + slot / 2f, baseline, digitPaint);
            }
        }
    }
}
