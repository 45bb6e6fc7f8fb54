// Stand-in for the common UI library's wheel picker: a view that draws the selected value with its suffix between two dividers, and the values above and below it.
package com.didi.sdk.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class NumberPickerView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private String[] displayedValues = new String[0];
    private int index;
    private String suffixText;
    private String suffixScope;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** Text drawn after the selected value. */
    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    /** Text the suffix is measured against, so columns with suffixes line up. */
    public void setSuffixScope(String suffixScope) {
        this.suffixScope = suffixScope;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        invalidate();
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values.clone();
        index = Math.max(0, Math.min(index, displayedValues.length - 1));
        invalidate();
    }

    /** Selects the value at index, kept within the values; the listener hears of a change. */
    public void scrollToIndex(int index) {
        int old = this.index;
        this.index = displayedValues.length == 0 ? 0 : Math.max(0, Math.min(index, displayedValues.length - 1));
        invalidate();
        if (old != this.index && valueChangeListener != null) {
            valueChangeListener.onValueChange(this, old, this.index);
        }
    }

    /** The index of the selected value. */
    public int getValue() {
        return index;
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private OnValueChangeListener valueChangeListener;

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float row = h / 3f;
        canvas.drawLine(0, row, w, row, dividerPaint);
        canvas.drawLine(0, 2 * row, w, 2 * row, dividerPaint);
        float baseline = row / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int r = -1; r <= 1; r++) {
            int i = index + r;
            if (i < 0 || i >= displayedValues.length) {
                continue;
            }
            String text = displayedValues[i];
            if (r == 0 && suffixText != null) {
                String scope = suffixScope != null && suffixScope.length() > text.length() ? suffixScope : text;
                float pad = (textPaint.measureText(scope) - textPaint.measureText(text)) / 2;
                text = text + suffixText;
                canvas.save();
                canvas.translate(-pad, 0);
            }
            textPaint.setColor(r == 0 ? selectedTextColor : textColor);
            canvas.drawText(text, w / 2f, (r + 1) * row + baseline, textPaint);
            if (r == 0 && suffixText != null) {
                canvas.restore();
            }
        }
    }
}
