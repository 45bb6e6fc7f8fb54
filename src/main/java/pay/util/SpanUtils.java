/*
 * Turns a label marked with braces into a SpannableString. The braces are removed, and the text
 * they enclosed gets an absolute size in dp: 36 if the whole string holds any digit, 30 otherwise.
 * The brace and digit scanners are public helpers that return 0 or the last index when nothing is
 * found.
 */
package pay.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Pattern;

public class SpanUtils {

    public static final int LARGE_SIZE = 36;

    public static final int SMALL_SIZE = 30;

    public static SpannableString applySpan(CharSequence charSequence) {
        // check if has '{' and rm;
        int start = indexOfOpenBrace(charSequence.toString());
        // Removes every "{", not only the first. The start index found before removal then points
        // at the first enclosed character.
        CharSequence noLeft = charSequence.toString().replace("{", "");
        // Keeps start inside the text. For "ab{", start is 2 but "ab" has length 2, so start
        // becomes 1.
        if (start > noLeft.length() - 1) {
            start = noLeft.length() - 1;
        }
        // check if has '}' and rm;
        int end = lastIndexOfCloseBrace(noLeft.toString());
        SpannableString noBoth = new SpannableString(noLeft.toString().replace("}", ""));
        // Removing "}" shifts the end index found in noLeft, and stepping back one makes end the
        // last enclosed character. For "Pay {12} now", start is 4; in "Pay 12} now" the "}" is at
        // 6, so end becomes 5 and the span covers 4 to 6 exclusive, which is "12".
        if (end > 0) {
            end = end - 1;
        }

        SpannableString spannableString = new SpannableString(noBoth);

        // The size choice looks at the whole text, not only the braced part.
        if (containsDigit(spannableString.toString())) {
            spannableString.setSpan(new AbsoluteSizeSpan(LARGE_SIZE, true), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            spannableString.setSpan(new AbsoluteSizeSpan(SMALL_SIZE, true), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }

    public static boolean containsDigit(String content) {
        // The reluctant quantifier still matches a single digit, so find succeeds on any 0-9
        // anywhere in the string.
        Pattern pattern = Pattern.compile("[0-9]+?");
        return pattern.matcher(content).find();
    }

    public static int indexOfOpenBrace(String content) {
        int length = content.length();
        // With no "{" the result is 0, the same as a brace at the very start.
        int index = 0;
        for (int i = 0; i < length; i++) {
            char charAt = content.charAt(i);
            if (charAt == '{') {
                index = i;
                break;
            }
        }
        return index;
    }

    public static int indexOfFirstDigit(String content) {
        int length = content.length();
        // With no digit the result is 0, the same as a digit at index 0.
        int index = 0;
        for (int i = 0; i < length; i++) {
            char charAt = content.charAt(i);
            if (charAt >= '0' && charAt <= '9') {
                index = i;
                break;
            }
        }
        return index;
    }


    public static int lastIndexOfCloseBrace(String content) {
        // Scans backward but stops before index 0. With no "}" found, the result is the last
        // index, or -1 for an empty string.
        int index = content.length() - 1;
        for (int i = content.length() - 1; i > 0; i--) {
            char charAt = content.charAt(i);
            if (charAt == '}') {
                index = i;
                break;
            }
        }
        return index;
    }

}
