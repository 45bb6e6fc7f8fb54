/*
 * A spannable text in which each run of digits, together with any points that follow within it,
 * can be scaled relative to the text around it.
 */
package com.kf.universal.pay.biz.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * A text whose numbers (digits with their point) can be sized apart from the rest.
 */
public class UniversalNumberUtil extends SpannableStringBuilder {

    public UniversalNumberUtil(CharSequence text) {
        // Null becomes empty text, so applySizeToNumbers then does nothing.
        super(text == null ? "" : text);
    }

    /** Sizes each run of digits by the proportion. */
    public void applySizeToNumbers(float proportion) {
        int i = 0;
        while (i < length()) {
            if (Character.isDigit(charAt(i))) {
                int start = i;
                // A run starts only at a digit but may go on over points, so "12.50" is one span
                // and a leading "." is left unsized. E.g. in "x12.50y" the span covers indices 1
                // to 6, end exclusive.
                while (i < length() && (Character.isDigit(charAt(i)) || charAt(i) == '.')) {
                    i++;
                }
                setSpan(new RelativeSizeSpan(proportion), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                i++;
            }
        }
    }
}
