/*
 * Holds one line of text along with its paint, position and width limit, and draws it on a Canvas.
 * drawEllipsized shortens the text and appends "..." until it fits. setPaint and setText must be
 * called before drawing.
 */
package ui.text2;

import android.graphics.Canvas;
import android.graphics.Paint;

public class EllipsizedText {
    public static final int SIZE_1MB = 1048576;
    public static final int SIZE_4KB = 4096;
    public static final int SIZE_64KB = 65536;
    public static final int VALUE_1 = 1;
    public static final int VALUE_16 = 16;
    public static final int VALUE_256 = 256;
    public static final int VALUE_5 = 5;
    public float left;
    public int maxLines;
    public float baseY;
    public float offsetY;
    public Paint paint;
    public int rightMargin;
    public String text;
    public float textX;
    public float width;

    /**
     * right becomes rightMargin, which is taken off width to give the space the text may use.
     */
    public EllipsizedText(int width, int maxLines, int right) {
        this.width = (float) width;
        this.maxLines = maxLines;
        this.rightMargin = right;
    }

    public float getTextX() {
        return textX;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public float getBaseY() {
        return baseY;
    }

    public void setBaseY(float baseY) {
        this.baseY = baseY;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setPaint(Paint tp) {
        this.paint = tp;
    }

    public float getWidth() {
        return this.width;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return left + width;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextX(float x) {
        this.textX = x;
    }

    public String getText() {
        return text;
    }

    public void drawEllipsized(Canvas canvas) {
        String toDraw = this.text;
        float curWidth = paint.measureText(toDraw);
        int len = toDraw.length();
        // Example: a width of 100 and a rightMargin of 10 give a maxWidth of 90.
        float maxWidth = width - rightMargin;
        // Drop one character at a time and append "..." until the text fits
        do {
            if (curWidth > maxWidth) {
                len--;
                toDraw = toDraw.substring(0, len) + "...";
                curWidth = paint.measureText(toDraw);
            }
        } while (curWidth > maxWidth && len > 0);
        // The baseline is baseY shifted by offsetY. textX is used exactly as given, with no change
        // from left.
        canvas.drawText(toDraw, textX, this.baseY + offsetY, this.paint);
    }
}
