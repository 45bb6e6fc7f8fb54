/*
 * A text span that draws its characters at a fixed size and centers them vertically in the line.
 * getSize and draw both use a copy of the given paint set to textSize. The line's own font metrics
 * are left unchanged.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class TextSizeSpan extends ReplacementSpan {

    /**
     * Passed to TextPaint.setTextSize, so it is in pixels.
     */
    public float textSize;

    public TextSizeSpan(float textSize) {

        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        CharSequence word = text.subSequence(start, end);
        // Works on a copy so the shared paint of the rest of the text keeps its size.
        paint = buildPaint(paint);
        return (int) paint.measureText(word.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        CharSequence word = text.subSequence(start, end);
        paint = buildPaint(paint);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // shift the baseline so the text is vertically centered between top and bottom
        int transY = y - (((fm.descent + y + y + fm.ascent) / 2 - (bottom + top) / 2));
        canvas.drawText(word.toString(), x, transY, paint);
    }

    public final TextPaint buildPaint(Paint paint) {

        TextPaint newPaint = new TextPaint(paint);
        newPaint.setTextSize(textSize);
        return newPaint;
    }
}
