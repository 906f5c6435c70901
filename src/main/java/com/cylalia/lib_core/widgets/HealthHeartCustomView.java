/*
 * Draws a horizontal score bar from 0 to maxScore with low, normal and high coloured segments.
 * Numeric scale labels sit below it, and up to three circular markers sit on it with labels above.
 * onDraw runs drawBars, drawScale and drawHearts in that order, so the markers paint over the bar.
 * All three share one Paint and set its colour and text size before each use. Scores map to x
 * linearly through scoreToX, and each setter stores its values and redraws.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HealthHeartCustomView extends View {

    // Score range from 0 to 200
    private int maxScore = 200;
    // Scale values
    private int[] scaleValues = {0, 20, 40, 60, 80, 100, 120, 140, 160, 180, 200};
    // Score thresholds
    private int lowThreshold = 60;  // Below this score, low score
    /**
     * A score below lowThreshold counts as low and one above highThreshold as high; a score equal
     * to either threshold is normal.
     */
    private int highThreshold = 100; // Above this score, high score
    // Scores
    private int score1 = 85;
    /**
     * With the default scores all equal, neither gap exceeds 10, so only the third marker is
     * drawn.
     */
    private int score2 = 85;
    private int score3 = 85;

    // Labels for three score groups
    private String label1;
    private String label2;
    private String label3;

    // Colors
    private int colorLow;
    private int colorNormal;
    private int colorHigh;

    private int viewWidth;
    private int viewHeight;

    /**
     * Overwritten during each drawHearts; after a draw it holds the inner radius of the third
     * marker.
     */
    private  int heartRadius;

    private Paint paint = new Paint();

    public HealthHeartCustomView(Context context) {
        this(context, null);
    }

    public HealthHeartCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthHeartCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set paint properties
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setTextAlign(Paint.Align.CENTER);

        // Define colors
        colorLow = Color.parseColor("#F9B759");
        colorNormal = Color.parseColor("#3FE5A0");
        colorHigh = Color.parseColor("#EA4B32");
        heartRadius = dpToPx(10);

    }

    // Convert dp to px for consistent drawing regardless of screen density
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }

    private void drawHearts(Canvas canvas) {
        // Markers use the same viewWidth - 30 span as the low and high segments, so a score equal
        // to a threshold sits on its segment edge. A width of 330 gives a 300px span, and a score
        // of 60 lands at x 90.
        int startX = 0;
        int endX = viewWidth-30;
        // Draw hearts based on scores
        int lowScaleX = scoreToX(startX, endX, lowThreshold);
        int highScaleX = scoreToX(startX, endX, highThreshold);
        int x1 = scoreToX(startX, endX, score1);
        int x2 = scoreToX(startX, endX, score2);
        int x3 = scoreToX(startX, endX, score3);
        // The first marker shows only when score3 exceeds score1 by more than 10, and the second
        // only when score2 exceeds score3 by more than 10; the third is drawn every time.
        if(score3-score1>10){
            // Outer ring and inner fill colors depend on the score range
            int outBound = Color.parseColor("#D9FFEF");
            int bg = colorNormal;
            // Picks ring and fill colours: low below lowThreshold, high above highThreshold,
            // normal otherwise.
            if(score1<lowThreshold){
                outBound = Color.parseColor("#FFE2B8");
                bg =  colorLow;
            }else if(score1>highThreshold){
                outBound = Color.parseColor("#FF9F90");
                bg = colorHigh;
            }
            // A 5dp circle is drawn first, then a 3.7dp fill over it, leaving a ring; the label's
            // baseline sits 5dp above the fill.
            heartRadius = dpToPx(5);
            paint.setColor(outBound);
            canvas.drawCircle(x1, viewHeight/2, heartRadius, paint);
            heartRadius = dpToPx(3.7f);
            paint.setColor(bg);
            canvas.drawCircle(x1, viewHeight/2, heartRadius, paint);
            paint.setTextSize(spToPx(10.67f));
            // The label is drawn only when non-null and non-empty, centred on the marker by the
            // paint's CENTER alignment.
            if(label1==null||"".equals(label1)){
            }else {
                canvas.drawText(label1, x1, viewHeight/2-heartRadius-dpToPx(5), paint);
            }
        }
        if(score2-score3>10){
            // Outer ring and inner fill colors depend on the score range
            int outBound = Color.parseColor("#D9FFEF");
            int bg = colorNormal;
            if(score2<lowThreshold){
                outBound = Color.parseColor("#FFE2B8");
                bg =  colorLow;
            }else if(score2>highThreshold){
                outBound = Color.parseColor("#FF9F90");
                bg = colorHigh;
            }
            heartRadius = dpToPx(5);
            paint.setColor(outBound);
            canvas.drawCircle(x2, viewHeight/2, heartRadius, paint);
            heartRadius = dpToPx(3.7f);
            paint.setColor(bg);
            canvas.drawCircle(x2, viewHeight/2, heartRadius, paint);
            paint.setTextSize(spToPx(10.67f));
            if(label2==null||"".equals(label2)){
            }else {
                canvas.drawText(label2, x2, viewHeight/2-heartRadius-dpToPx(5), paint);
            }
        }


        // Outer ring and inner fill colors depend on the score range
        int outBound = Color.parseColor("#D9FFEF");
        int bg = colorNormal;
        if(score3<lowThreshold){
            outBound = Color.parseColor("#FFE2B8");
            bg =  colorLow;
        }else if(score3>highThreshold){
            outBound = Color.parseColor("#FF9F90");
            bg = colorHigh;
        }
        // The third marker is larger: an 8.5dp ring, a 6.2dp fill and a 13.33sp label.
        heartRadius = dpToPx(8.5f);
        paint.setColor(outBound);
        canvas.drawCircle(x3, viewHeight/2, heartRadius, paint);
        heartRadius = dpToPx(6.2f);
        paint.setColor(bg);
        canvas.drawCircle(x3, viewHeight/2, heartRadius, paint);
        paint.setTextSize(spToPx(13.33f));
        if(label3==null||"".equals(label3)){
        }else {
            canvas.drawText(label3, x3, viewHeight/2-heartRadius-dpToPx(5), paint);
        }

    }

    /**
     * Paints the full-width normal bar first, then covers its left part with the low segment and
     * its right part with the high segment.
     */
    private void drawBars(Canvas canvas) {
        int startX = 0;
        int endX = viewWidth;
        // Draw the normal range bar across the full width
        paint.setColor(colorNormal);
        // A 6dp bar with a 3dp radius gives semicircular ends.
        int height =  dpToPx(6);
        int topY = viewHeight / 2 - height/2;
        int bottomY = viewHeight / 2 + height/2;
        drawRoundBar(startX, topY, endX, bottomY, height/2,canvas);

        // Draw low range
        paint.setColor(colorLow);
        int lowStartX = 0;
        int lowEndX = scoreToX(startX, endX-30, lowThreshold);
        // Only the left corners are rounded, so the low segment keeps the bar's round left end and
        // meets the normal part with a square edge.
        drawTopRoundBar(lowStartX, topY, lowEndX, bottomY, height/2, canvas);

        // Draw high range
        paint.setColor(colorHigh);
        int highStartX = scoreToX(startX, endX-30, highThreshold);
        int highEndX = endX;
        // The high segment runs from its threshold to the full width, 30px past the scale span,
        // and rounds only its right corners.
        drawBottomRoundBar(highStartX, topY, highEndX, bottomY, height/2, canvas);

    }

    private void drawRoundBar(int startX, int topY, int endX, int bottomY, int r, Canvas canvas) {
        Path path = new Path();
        // Path.addRoundRect reads an x and a y radius for each corner, so every corner here is
        // rounded by r.
        float[] radii = new float[] {r, r, r, r, r, r, r, r}; // top-left, top-right, bottom-right, bottom-left
        path.addRoundRect(new RectF(startX, topY, endX, bottomY), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    private void drawTopRoundBar(int startX, int topY, int endX, int bottomY, int r, Canvas canvas) {
        Path path = new Path();
        float[] radii = new float[] {r, r, 0, 0, 0, 0, r, r}; // top-left, top-right, bottom-right, bottom-left
        path.addRoundRect(new RectF(startX, topY, endX, bottomY), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }


    private void drawBottomRoundBar(int startX, int topY, int endX, int bottomY, int r, Canvas canvas) {
        Path path = new Path();
        float[] radii = new float[] {0, 0, r, r, r, r, 0, 0}; // top-left, top-right, bottom-right, bottom-left
        path.addRoundRect(new RectF(startX, topY, endX, bottomY), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    private void drawScale(Canvas canvas) {
        // Set paint properties for text
        paint.setColor(Color.parseColor("#858484"));
        paint.setTextSize( spToPx(10.67f));
        // Calculate scale positions
        int scaleLength = viewWidth-30;
        int startX = 0;
        int endX = scaleLength;
        // Integer step between labels over the ten intervals; a width of 330 gives 300 / 10 = 30,
        // so label 100 is centred at x 150.
        int scaleHeight = (endX - startX) / (scaleValues.length - 1);

        // Draw scale and scores
        for (int i = 0; i < scaleValues.length; i++) {
            int value = scaleValues[i];
            // The 0 end gets no label.
            if(value==0){
                continue;
            }
            String text = String.valueOf(value);
            // '<' and '>' are drawn 38px left of the 20 and 200 labels to mark the open ends of
            // the scale.
            if(value==20){
                canvas.drawText("<", startX+i*scaleHeight-38, viewHeight*3/4, paint);
            }else if(value==200){
                canvas.drawText(">", startX+i*scaleHeight-38, viewHeight*3/4, paint);
            }
            // Labels sit at three quarters of the view height, below the bar.
            canvas.drawText(text, startX+i*scaleHeight, viewHeight*3/4, paint);
        }

    }

    // Map score to x-coordinate on the scale
    private int scoreToX(int startX, int endX, int score) {
        // The float cast keeps the fraction: a score of 85 over 200 gives 0.425 of the span, which
        // is 127 of 300px after truncation.
        return (int) (startX + (endX - startX) * ((float) score / maxScore));
    }

    private int spToPx(float sp) {
        // Uses scaledDensity, so the text follows the user's font size setting.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    // Method to update thresholds
    public void setThresholds(int lowThreshold, int highThreshold) {
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
        invalidate();
    }

    // Method to update labels
    public void setLabels(String label1, String label2, String label3) {
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        invalidate();
    }

    // Method to update scores
    public void setScores(int score1, int score2, int score3) {
        this.score1 = score1;
        this.score2 = score2;
        this.score3 = score3;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
        drawScale(canvas);
        drawHearts(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records the spec sizes, not the measured dimensions, for the drawing code to use.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }
}
