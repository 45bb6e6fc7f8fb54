/*
 * Displays password text by replacing each character with the first character of a chosen mask
 * string while keeping the original length. The transformation wraps the source in a view that
 * reports the source length. Every index reads the first mask character, so maskChar must be
 * non-empty or charAt throws.
 */
package ui.text;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * use custom mask char to display password.
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {

    public String maskChar;

    public PasswordMaskTransformation(String maskChar) {
        this.maskChar = maskChar;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    public class MaskedCharSequence implements CharSequence {

        /**
         * Only the length of this source is ever read; its characters are never exposed.
         */
        public CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // The index is ignored, so "abc" with mask "*" reads as "***".
            return maskChar.charAt(0);
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Returns masked text, like charAt.
            return new MaskedCharSequence(source.subSequence(start, end));
        }
    }
}
