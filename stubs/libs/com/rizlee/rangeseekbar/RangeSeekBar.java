// Stand-in for RangeSeekBar by Rizlee (JitPack), which Maven Central does not serve: only what this
// app calls. A track with two thumbs; the left text is drawn under the left thumb, the right text
// under the right thumb and the centre text above the track. Dragging a thumb moves its value in
// steps and reports both values to the real-time listener (int overload when the range was set in
// ints, float overload otherwise).
package com.rizlee.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colours, thumb size and text size are fixed, and attrs goes only to View, so none of the
 * library's XML attributes take effect here, unlike the library, which styles itself from them.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarRealTimeListener {
        void onValuesChanging(float minValue, float maxValue);

        void onValuesChanging(int minValue, int maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float rangeMin = 0f;
    private float rangeMax = 100f;
    private float step = 1f;
    private boolean intValues = true;
    private float minValue = 0f;
    private float maxValue = 100f;
    private String leftText = "";
    private String rightText = "";
    private String centerText = "";
    private OnRangeSeekBarRealTimeListener listenerRealTime;
    private boolean draggingMin;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public void setRange(int min, int max, int step) {
        setRange(min, max, step, true);
    }

    public void setRange(float min, float max, float step) {
        setRange(min, max, step, false);
    }

    private void setRange(float min, float max, float step, boolean intValues) {
        this.rangeMin = min;
        this.rangeMax = Math.max(min, max);
        this.step = step;
        this.intValues = intValues;
        setCurrentValues(minValue, maxValue);
    }

    public void setCurrentValues(int min, int max) {
        setCurrentValues((float) min, (float) max);
    }

    public void setCurrentValues(float min, float max) {
        minValue = clamp(min);
        maxValue = Math.max(minValue, clamp(max));
        invalidate();
    }

    public void setListenerRealTime(OnRangeSeekBarRealTimeListener listener) {
        listenerRealTime = listener;
    }

    public void setLeftText(String text) {
        leftText = text;
        invalidate();
    }

    public void setRightText(String text) {
        rightText = text;
        invalidate();
    }

    public void setCenterText(String text) {
        centerText = text;
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(rangeMin, Math.min(rangeMax, value));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius() - trackLeft());
    }

    private float valueToX(float value) {
        float span = rangeMax - rangeMin;
        return trackLeft() + (span == 0 ? 0 : (value - rangeMin) / span * trackWidth());
    }

    private float xToValue(float x) {
        float value = rangeMin + (x - trackLeft()) / trackWidth() * (rangeMax - rangeMin);
        if (step > 0) value = rangeMin + Math.round((value - rangeMin) / step) * step;
        return clamp(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textHeight = paint.getTextSize() * 1.5f;
        int height = (int) (2 * textHeight + 2 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = paint.getTextSize() * 1.5f;
        float y = getPaddingTop() + textHeight + thumbRadius();
        float minX = valueToX(minValue);
        float maxX = valueToX(maxValue);

        paint.setStrokeWidth(3 * density);
        paint.setColor(0xFFC5C5C5);
        canvas.drawLine(trackLeft(), y, trackLeft() + trackWidth(), y, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(minX, y, maxX, y, paint);
        canvas.drawCircle(minX, y, thumbRadius(), paint);
        canvas.drawCircle(maxX, y, thumbRadius(), paint);

        paint.setColor(0xFF333333);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(centerText, getWidth() / 2f, getPaddingTop() + paint.getTextSize(), paint);
        float textY = y + thumbRadius() + paint.getTextSize() * 1.25f;
        canvas.drawText(leftText, minX, textY, paint);
        canvas.drawText(rightText, maxX, textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged; when both sit together the left one moves left.
                float minDistance = Math.abs(x - valueToX(minValue));
                float maxDistance = Math.abs(x - valueToX(maxValue));
                draggingMin = minDistance < maxDistance || (minDistance == maxDistance && x < valueToX(minValue));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (draggingMin) {
            minValue = Math.min(value, maxValue);
        } else {
            maxValue = Math.max(value, minValue);
        }
        invalidate();
        if (listenerRealTime == null) return;
        if (intValues) {
            listenerRealTime.onValuesChanging(Math.round(minValue), Math.round(maxValue));
        } else {
            listenerRealTime.onValuesChanging(minValue, maxValue);
        }
    }
}
