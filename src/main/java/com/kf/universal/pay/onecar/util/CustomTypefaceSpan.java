/*
 * A span that draws its text in a given Typeface object, while the family name is still passed to
 * the framework.
 */
package com.kf.universal.pay.onecar.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in the given typeface (the family name is kept for the framework).
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Drawing and measuring use the same typeface, so the measured widths match what is drawn.
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        // A null typeface leaves the paint's own typeface as it was.
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
