/*
 * Shows a row of equal square boxed TextViews, one character per box, styled from XML attributes
 * or from the field defaults. Constructors that receive attributes read them first, so the box
 * count, size, margin, text size and colour are set before initViews builds the boxes.
 * setSixNumber2View then spreads a string across the boxes, one character each.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.resources2.DrawableRes2;
import com.cylalia.lib_core.R;
import app.util.DensityUtil;

public class AmazonRandomView extends LinearLayout {
    private Context context;
    private int borderNum = 6;           //边框数量默认6个
    private ArrayList<TextView> numberViews = new ArrayList<>();
    private float borderSize = 35;     //边框大小为35dp
    private int borderMargin = 1;     //边框间距为1dp
    private int textSizeDp = 8;  //文字大小积分
    private int textColor = 0xFF000000;
    private int inputType = InputType.TYPE_CLASS_NUMBER;


    /**
     * Without attributes the field defaults apply: six boxes of 35dp with a 1dp gap.
     */
    public AmazonRandomView(Context context) {
        super(context);
        initViews(context);
    }

    public AmazonRandomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    public AmazonRandomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        //初始化边框
        LayoutParams params = new LayoutParams(DensityUtil.dpToPx(this.context, borderSize), DensityUtil.dpToPx(this.context, borderSize));
        params.setMargins(DensityUtil.dpToPx(this.context, borderMargin), 0, 0, 0);
        for (int i = 0; i < borderNum; i++) {
            TextView numberView = new TextView(this.context);
            numberView.setBackgroundResource(DrawableRes2.shape_amz_random_view_bg);
            numberView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            numberView.setTextSize(DensityUtil.spToPx(this.context, textSizeDp));
            numberView.getPaint().setFakeBoldText(true);
            numberView.setLayoutParams(params);
            numberView.setInputType(this.inputType);
            numberView.setTextColor(textColor);
            this.numberViews.add(numberView);
            this.addView(numberView);
        }
    }

    /**
     * Must run before initViews, because the loop there reads borderNum and the sizes; borderSize
     * is read as an integer and widened to float.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AmazonRandomView);
        borderSize = typedArray.getInteger(R.styleable.AmazonRandomView_borderSize,35);
        borderMargin = typedArray.getInteger(R.styleable.AmazonRandomView_borderMargin, 1);
        textSizeDp = typedArray.getInteger(R.styleable.AmazonRandomView_textSize, 8);
        textColor = typedArray.getColor(R.styleable.AmazonRandomView_textColor, 0xFF000000);
        borderNum = typedArray.getInteger(R.styleable.AmazonRandomView_borderNum, 6);
    }
    /**
     * Character i goes into box i. A shorter text leaves the later boxes unchanged, and a text
     * longer than the box count throws IndexOutOfBoundsException.
     */
    public void setSixNumber2View(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            numberViews.get(i).setText(String.valueOf(text.charAt(i)));
        }
    }
}
