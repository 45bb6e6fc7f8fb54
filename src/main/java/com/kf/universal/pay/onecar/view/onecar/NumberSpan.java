/*
 * Span for price digits. It changes text size and typeface while measuring, and also sets the
 * colour while drawing. A vertical gradient replaces the solid colour when a height is given and
 * the two colours differ.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A number in a price text: drawn at its own size and typeface, coloured from the first colour down
 * to the second over the given height.
 */
public class NumberSpan extends MetricAffectingSpan {
    private final float size;
    private final float gradientHeight;
    private final int startColor;
    private final int endColor;
    private final Typeface typeface;

    public NumberSpan(float size, float gradientHeight, int startColor, int endColor, Typeface typeface) {
        this.size = size;
        this.gradientHeight = gradientHeight;
        this.startColor = startColor;
        this.endColor = endColor;
        this.typeface = typeface;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // A zero or negative size, or a null typeface, leaves the paint's own value in place.
        if (size > 0) {
            paint.setTextSize(size);
        }
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
        // The solid start colour is set first, so it still applies when no gradient is made, for
        // example with height 0 or equal colours.
        paint.setColor(startColor);
        if (gradientHeight > 0 && startColor != endColor) {
            // The gradient runs from y 0 to gradientHeight in canvas coordinates. CLAMP holds
            // endColor beyond that height and startColor above 0.
            paint.setShader(new LinearGradient(0, 0, 0, gradientHeight, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}
