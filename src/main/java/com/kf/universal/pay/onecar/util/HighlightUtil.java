/*
 * Turns marked-up strings into styled CharSequences. Most methods find each brace-delimited
 * segment with a regex, delete the two braces, and attach color, size, bold or typeface spans to
 * the text that was inside; strikethrough does the same with square brackets. highlightWithNumber
 * instead styles digit runs in place and deletes nothing. Matches are collected on a Stack and
 * popped rightmost first, so every deletion falls to the right of the matches still waiting and
 * leaves their recorded indices valid. Spans already set further right move with the text, because
 * SpannableStringBuilder shifts them on deletion.
 */
package com.kf.universal.pay.onecar.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kf.universal.pay.onecar.view.onecar.NumberSpan;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 标签高亮
 */
@Keep
public class HighlightUtil {
    /**
     * Matches '{', then any characters other than '}', then '}'. Nested braces are not supported:
     * "{a{b}}" matches "{a{b}" and leaves the last '}' as plain text.
     */
    private static final String regularExpression = "\\{[^}]*\\}";
    /**
     * The inner class excludes ']', so "[a][b]" yields two matches and nested brackets are not
     * supported.
     */
    private static final String strikeExpression = "\\[[^\\]]*\\]"; // 删除线

    /**
     * Colors every brace segment with one fixed color parsed on each call, and strips the braces.
     */
    public static CharSequence highLight(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Pattern pattern = Pattern.compile(regularExpression);
        Matcher matcher = pattern.matcher(content);

        Stack<Range> stack = new Stack<>();
        // Pushing in match order means pop() returns the rightmost match first.
        while (matcher.find()) {
            stack.push(new Range(matcher.start(), matcher.end()));
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        int highlightColor = Color.parseColor("#FE01A2");
        // Right-to-left order matters: deleting a brace to the left of a pending match would leave
        // its stored start and end one or two characters too far right.
        while (stack.size() > 0) {
            Range range = stack.pop();
            // Removing the opening brace shifts the text left by one, so the closing brace that
            // was at end-1 is now at end-2. For "a{bc}d" (start 1, end 5) this delete gives
            // "abc}d", the next removes index 3 to give "abcd", and the span 1..3 covers "bc".
            spannableStringBuilder.delete(range.start, range.start + 1);
            spannableStringBuilder.delete(range.end - 2, range.end - 1);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), range.start,
                    range.end - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * 修改字体大小、颜色
     *
     * @param content
     * @param textSize
     * @param colorInt
     */
    public static CharSequence highlightWithTextSize(String content, int textSize, @ColorInt int colorInt) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Pattern pattern = Pattern.compile(regularExpression);
        Matcher matcher = pattern.matcher(content);

        Stack<Range> stack = new Stack<>();
        while (matcher.find()) {
            stack.push(new Range(matcher.start(), matcher.end()));
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        while (stack.size() > 0) {
            Range range = stack.pop();
            spannableStringBuilder.delete(range.start, range.start + 1);
            spannableStringBuilder.delete(range.end - 2, range.end - 1);
            // A color of 0 adds no color span to the segment.
            if (colorInt != 0) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(colorInt), range.start, range.end - 2,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // AbsoluteSizeSpan with dip=true reads textSize as density-independent pixels; zero or
            // negative adds no size span.
            if (textSize > 0) {
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize, true), range.start, range.end - 2,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return spannableStringBuilder;
    }

    /**
     * 修改字体大小、颜色、加粗
     *
     * @param content
     * @param textSize
     * @param colorInt
     */
    public static CharSequence highlightWithTextSize(String content, int textSize, @ColorInt int colorInt,
            @Nullable Typeface titleTypeFace, boolean isItalic, @Nullable HighlightRange highlightRange) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Pattern pattern = Pattern.compile(regularExpression);
        Matcher matcher = pattern.matcher(content);

        Stack<Range> stack = new Stack<>();
        while (matcher.find()) {
            stack.push(new Range(matcher.start(), matcher.end()));
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        while (stack.size() > 0) {
            Range range = stack.pop();
            spannableStringBuilder.delete(range.start, range.start + 1);
            spannableStringBuilder.delete(range.end - 2, range.end - 1);

            // Applies each style whose argument is not its off value to the brace-free segment
            // range.start..range.end-2.
            setSpans(spannableStringBuilder, colorInt, textSize, isItalic, titleTypeFace, range.start, range.end - 2);
        }


        // This runs after every brace is gone, so highlightRange.start and end index the final
        // text, not the input; in "{ab}cd" the 'c' is at index 2.
        if (highlightRange != null) {
            setSpans(spannableStringBuilder, highlightRange.color, highlightRange.size, highlightRange.bold,
                    highlightRange.typeface,
                    highlightRange.start, highlightRange.end);
        }
        return spannableStringBuilder;
    }

    public static CharSequence highlight(String content, int defaultColor, int highlightColor) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Pattern pattern = Pattern.compile(regularExpression);
        Matcher matcher = pattern.matcher(content);

        Stack<Range> stack = new Stack<>();
        while (matcher.find()) {
            stack.push(new Range(matcher.start(), matcher.end()));
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Only the last brace pair is handled, because the stack is popped once. Earlier pairs
        // keep their braces and fall inside the defaultColor span before the segment.
        if (stack.size() > 0) {
            Range range = stack.pop();
            spannableStringBuilder.delete(range.start, range.start + 1);
            spannableStringBuilder.delete(range.end - 2, range.end - 1);

            spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), range.start, range.end - 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            spannableStringBuilder
                    .setSpan(new ForegroundColorSpan(defaultColor), 0, range.start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // After both deletions the text after the segment starts at range.end-2, and length()
            // is read now, so it matches the shortened text.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(defaultColor), range.end - 2,
                    spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * 删除线
     *
     * @param content
     */
    public static CharSequence strikethrough(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Same delete-and-span steps as the brace methods, with square brackets as markers.
        Pattern pattern = Pattern.compile(strikeExpression);
        Matcher matcher = pattern.matcher(content);

        Stack<Range> stack = new Stack<>();
        while (matcher.find()) {
            stack.push(new Range(matcher.start(), matcher.end()));
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        while (stack.size() > 0) {
            Range range = stack.pop();
            spannableStringBuilder.delete(range.start, range.start + 1);
            spannableStringBuilder.delete(range.end - 2, range.end - 1);
            spannableStringBuilder.setSpan(new StrikethroughSpan(), range.start, range.end - 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Half-open match bounds from Matcher in the original string: start is the opening marker, end
     * is one past the closing marker.
     */
    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Each style is skipped at its off value: color 0, null typeface, textSize 0 or less, isItalic
     * false. A true isItalic adds a bold StyleSpan through setBoldSpan.
     */
    private static void setSpans(SpannableStringBuilder spannableStringBuilder, @ColorInt int color, int textSize,
            boolean isItalic, @Nullable Typeface typeface, int start, int end) {
        if (color != 0) {
            setForegroundColorSpan(color, spannableStringBuilder, start, end);
        }

        if (typeface != null) {
            setTypefaceSpan(typeface, spannableStringBuilder, start, end);
        }

        if (textSize > 0) {
            setSizeSpan(spannableStringBuilder, textSize, start, end);
        }

        if (isItalic) {
            setBoldSpan(spannableStringBuilder, start, end);
        }
    }

    private static void setTypefaceSpan(@Nullable Typeface typeface, SpannableStringBuilder spannableStringBuilder,
            int start, int end) {
        // 使用typeface替代原来的默认样式
        spannableStringBuilder.setSpan(new CustomTypefaceSpan("", typeface), start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private static void setBoldSpan(SpannableStringBuilder spannableStringBuilder, int start, int end) {
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private static void setForegroundColorSpan(@ColorInt int defaultColor, SpannableStringBuilder spannableStringBuilder,
            int start, int end) {
        spannableStringBuilder
                .setSpan(new ForegroundColorSpan(defaultColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private static void setSizeSpan(SpannableStringBuilder spannableStringBuilder, int textSize, int start, int end) {
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize, true), start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * 使用 {} 标记文案之后调整字号、颜色、加粗
     *
     * @param content    文案
     * @param firstColor 第一处标记文案的颜色，0不使用这个参数
     * @param color      颜色，0不使用这个参数
     * @param textSize   字号，0或者负数不使用这个参数
     * @param bold       是否加粗
     */
    public static CharSequence setGoodsTitleHighlight(String content, int firstColor, int color, int textSize,
            boolean bold) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Pattern pattern = Pattern.compile(regularExpression);
        Matcher matcher = pattern.matcher(content);

        Stack<Range> stack = new Stack<>();
        while (matcher.find()) {
            stack.push(new Range(matcher.start(), matcher.end()));
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // push counts the matches still to handle, the current one included; since matches pop
        // right to left, it is 1 at the leftmost segment. With "{a}x{b}", "{b}" is handled at push
        // 2 and gets color, then "{a}" at push 1 gets firstColor.
        int push = stack.size();
        while (stack.size() > 0) {
            Range range = stack.pop();
            spannableStringBuilder.delete(range.start, range.start + 1);
            spannableStringBuilder.delete(range.end - 2, range.end - 1);

            if (textSize > 0) {
                // Size and bold use EXCLUSIVE_EXCLUSIVE, so text later inserted at a segment edge
                // does not take them, while the INCLUSIVE_INCLUSIVE color span would grow over it.
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize, true), range.start, range.end - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), range.start, range.end - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int finalColor = 0;
            // If firstColor is 0 the leftmost segment falls back to color; if color is 0, only the
            // leftmost segment can be colored.
            if (firstColor != 0 && push == 1) {
                finalColor = firstColor;
            } else if (color != 0) {
                finalColor = color;
            }
            if (finalColor != 0) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(finalColor), range.start, range.end - 2,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            push--;
        }
        return spannableStringBuilder;
    }

    /**
     * 使用 {} 标记后调整字号、颜色
     *
     * @param content
     * @param color          不使用{}标记的文案的颜色
     * @param highlightColor
     * @param textSize
     * @param bold           是否加粗
     */
    public static CharSequence highlight(String content, int color, int highlightColor, int textSize,
            boolean bold) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Pattern pattern = Pattern.compile(regularExpression);
        Matcher matcher = pattern.matcher(content);

        Stack<Range> stack = new Stack<>();
        while (matcher.find()) {
            stack.push(new Range(matcher.start(), matcher.end()));
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // The default colour covers the whole text first, so the highlight spans added later
        // take precedence over it.
        if (stack.size() > 0) {
            // The span is set over the marked-up length and shrinks with each brace deletion, so
            // it ends at the final length. With no braces, no span is set at all.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), 0, spannableStringBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        while (stack.size() > 0) {
            Range range = stack.pop();
            spannableStringBuilder.delete(range.start, range.start + 1);
            spannableStringBuilder.delete(range.end - 2, range.end - 1);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), range.start, range.end - 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            if (textSize > 0) {
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize, true), range.start, range.end - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (bold) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), range.start, range.end - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableStringBuilder;
    }

    /**
     * 使用 {} 标记后调整颜色
     *
     * @param content
     * @param highlightColor
     */
    public static CharSequence highlight(CharSequence content, @ColorInt int highlightColor) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Pattern pattern = Pattern.compile(regularExpression);
        // Matcher accepts any CharSequence, so content need not be a String.
        Matcher matcher = pattern.matcher(content);

        Stack<Range> stack = new Stack<>();
        while (matcher.find()) {
            stack.push(new Range(matcher.start(), matcher.end()));
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        while (stack.size() > 0) {
            Range range = stack.pop();
            spannableStringBuilder.delete(range.start, range.start + 1);
            spannableStringBuilder.delete(range.end - 2, range.end - 1);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), range.start, range.end - 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannableStringBuilder;
    }

    public static SpannableStringBuilder highlightWithNumber(String content, float size, float size1, int color,
            int color1, Typeface typeface) {
        //自己写规则
        Pattern pattern = Pattern.compile("([1-9]\\d*\\.\\d*|0\\.\\d*|[0-9]+)");
        // Alternatives are tried in order: a decimal with a non-zero leading digit, a decimal
        // starting "0.", then a plain digit run. In "total 12.50, save 3" it matches "12.50" and
        // "3"; "007" falls to the digit run; the fraction may be empty, so "5." matches whole.
        Matcher matcher = pattern.matcher(content);

        Stack<Range> stack = new Stack<>();
        while (matcher.find()) {
            stack.push(new Range(matcher.start(), matcher.end()));
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // No text is deleted, so stack order does not affect indices; each match gets its own
        // NumberSpan and a bold StyleSpan over start..end.
        while (stack.size() > 0) {
            Range range = stack.pop();
            NumberSpan numberSpan = new NumberSpan(size, size1, color, color1, typeface);
            spannableStringBuilder.setSpan(numberSpan, range.start, range.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), range.start, range.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }


    /**
     * Explicit style for one range of the final, brace-free text, applied through setSpans with
     * the same off values: color 0, size 0 or less, null typeface, bold false.
     */
    public static class HighlightRange {
        public final int start;
        public final int end;
        public final int size;
        public final boolean bold;
        @Nullable
        public final Typeface typeface;
        public final int color;

        /**
         * Size-only form: not bold, no typeface, and color 0, so no color span is added.
         */
        public HighlightRange(int start, int end, int size) {
            this(start, end, size, false, null, 0);
        }

        public HighlightRange(int start, int end, int size,
                boolean bold, @Nullable Typeface typeface, int color) {
            this.start = start;
            this.end = end;
            this.size = size;
            this.bold = bold;
            this.typeface = typeface;
            this.color = color;
        }

    }

}
