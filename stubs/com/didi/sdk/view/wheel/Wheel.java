// Stand-in for the common UI library's wheel picker: a NumberPicker over a list of strings that reports the selected index.
package com.didi.sdk.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class Wheel extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemChanged(int index);
    }

    public Wheel(Context context) {
        super(context);
    }

    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        int size = data == null ? 0 : data.size();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, size - 1));
        setDisplayedValues(size == 0 ? null : data.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(listener == null ? null : (picker, oldVal, newVal) -> listener.onItemChanged(newVal));
    }

    public void setSelectedIndex(int index) {
        setValue(index);
    }

    public int getSelectedIndex() {
        return getValue();
    }
}
