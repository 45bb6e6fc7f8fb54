/*
 * Both entry points share one scanner. It copies the text between brace pairs as it stands and
 * styles each braced part; the colour variant first tries a leading hex code.
 */
package app.codec;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Turns the markup of configured hint texts into styled text.
 * <ul>
 * <li>{@link #format}: parts in braces, "{like this}", are shown bold; "\n" written as two
 * characters becomes a line break.</li>
 * <li>{@link #extractHexColor}: parts written as "{#RRGGBB text}" are shown in that colour;
 * braces without a colour are shown bold.</li>
 * </ul>
 */
public class TextFormatter {

    public static CharSequence format(String text) {
        return style(text, false);
    }

    public static CharSequence extractHexColor(String text) {
        return style(text, true);
    }

    private static CharSequence style(String text, boolean withColor) {
        // A null text gives an empty string, not null.
        if (text == null) {
            return "";
        }
        // Runs before the scan, so an escaped break inside braces is converted too.
        String source = text.replace("\\n", "\n");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        while (from < source.length()) {
            int open = source.indexOf('{', from);
            int close = open < 0 ? -1 : source.indexOf('}', open + 1);
            // An unclosed brace and everything after it are copied literally; for example, "a{b"
            // stays "a{b".
            if (open < 0 || close < 0) {
                builder.append(source.substring(from));
                break;
            }
            builder.append(source, from, open);
            String inner = source.substring(open + 1, close);
            Object span = new StyleSpan(Typeface.BOLD);
            // Needs at least seven characters, the length of "#RRGGBB". The code runs up to the
            // first space, and Color.parseColor decides whether it is valid.
            if (withColor && inner.length() >= 7 && inner.charAt(0) == '#') {
                int end = inner.indexOf(' ');
                String hex = end < 0 ? inner : inner.substring(0, end);
                try {
                    span = new ForegroundColorSpan(Color.parseColor(hex));
                    // For example, "{#FF0000 Stop}" shows "Stop" in that colour. With no space,
                    // the whole part is the code and no visible text is added.
                    inner = end < 0 ? "" : inner.substring(end + 1);
                } catch (IllegalArgumentException e) {
                    span = new StyleSpan(Typeface.BOLD);
                }
            }
            int start = builder.length();
            builder.append(inner);
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = close + 1;
        }
        return builder;
    }
}
