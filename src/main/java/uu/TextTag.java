/*
 * Draws one line of text at centerX, shortened with "..." to fit width minus padding, with an
 * optional gradient-filled rounded tag label placed to its left. Callers set paint, text, centerX,
 * top and textBaseline through setters, then call draw. initTag builds the tag paints only on its
 * first call with non-empty text. Later calls just replace tagText.
 */
package uu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

import com.didi.sdk.util.DisplayUtil;

public class TextTag {

    public static final int INT_1 = 1, INT_16 = 16, INT_5 = 5;
    public static final int INT_65536 = 65536, INT_1048576 = 1048576, INT_256 = 256, INT_4096 = 4096;
    public Paint paint, bgPaint;
    public Paint textPaint;
    public float width;
    public int height;
    public float centerX;
    public float top;
    public String text;
    public float textBaseline;
    public int padding, startColor, endColor;
    /**
     * These defaults apply until initTag replaces them with dp-based sizes.
     */
    public float tagWidth = 150f, tagHeight = 60f, radius, tagGap;
    public String tagText;
    public float descent;
    public Context context;

    public TextTag(Context ctx, int width, int height, int padding) {
        this.context = ctx;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    public float getCenterX() {
        return centerX;
    }

    public int getHeight() {
        return height;
    }

    public float getTop() {
        return top;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getTextBaseline() {
        return textBaseline;
    }

    public void setTextBaseline(float textBaseline) {
        this.textBaseline = textBaseline;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public float left;

    public void setLeft(float left) {
        this.left = left;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return left + width;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public String getText() {
        return text;
    }

    public void draw(Canvas c) {
        String t = text;
        float wtLine = paint.measureText(t);
        int len = t.length();
        float w = width - padding;
        // Shorten the text with an ellipsis until it fits the available width
        while (wtLine > w) {
            // Each pass drops one more character before appending "...", so "abcdef" becomes
            // "abcde...", then "abcd...", and so on.
            len--;
            t = t.substring(0, len) + "...";
            wtLine = paint.measureText(t);
            // The len check stops at a bare "..." even if that still does not fit, since a
            // negative length would make substring throw.
            if (wtLine <= w || len <= 0) {
                break;
            }
        }
        // The tag is drawn only when there is tag text and initTag has created bgPaint.
        if (!TextUtils.isEmpty(tagText) && bgPaint != null) {
            // The tag's right edge sits tagGap left of centerX - wtLine / 2, which is the left
            // edge of centred text. Example: centerX 200, wtLine 100, tagWidth 32, tagGap 16 gives
            // bgLeft 102 and bgRight 134.
            float bgLeft = centerX - wtLine / 2.0F - tagWidth - tagGap;
            float bgRight = bgLeft + tagWidth;
            // Centres the tag vertically within the row height.
            float bgTop = top + (height - tagHeight) / 2.0F;
            float bgBottom = bgTop + tagHeight;
            LinearGradient gradient = new LinearGradient(bgLeft, bgTop, bgRight, bgBottom, startColor, endColor, Shader.TileMode.REPEAT); // 建立一个线性渐变
            bgPaint.setShader(gradient);
            c.drawRoundRect(bgLeft, bgTop, bgRight, bgBottom, radius, radius, bgPaint);

            float textX = bgLeft + tagWidth / 2.0F;
            // Putting the baseline at the bottom minus the descent keeps descenders inside the
            // tag.
            float textY = bgBottom - descent;
            c.drawText(tagText, textX, textY, textPaint);
        }
        // textBaseline is an offset from top, not an absolute Y.
        c.drawText(t, centerX, top + textBaseline, paint);
    }

    public void initTag(String tagText, int startColor, int endColor, int textColor) {
        this.tagText = tagText;
        // tagText is stored before this check, so an empty string turns the tag off in draw. Once
        // bgPaint exists, new colours and sizes are ignored.
        if (TextUtils.isEmpty(tagText) || bgPaint != null) {
            return;
        }
        radius = DisplayUtil.dpToPx(context, 4.0F);
        tagHeight = DisplayUtil.dpToPx(context, 16.0F);
        tagWidth = DisplayUtil.dpToPx(context, 32.0F);
        tagGap = DisplayUtil.dpToPx(context, 16.0F);
        this.startColor = startColor;
        this.endColor = endColor;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtil.dpToPx(context, 12.0F));
        textPaint.setColor(textColor);
        // The descent is cached once for positioning the tag text in draw.
        descent = textPaint.getFontMetrics().descent;
        bgPaint = new Paint();
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getWidth() {
        return width;
    }

}
