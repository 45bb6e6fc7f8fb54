/*
 * Draws the image first, then each barrage's text on top in runs: ranges from the barrage's spans
 * in the highlight colour, the rest in the plain colour. setBarrages swaps the list and
 * invalidates the view to redraw it.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet

/**
 * A net image with texts drawn over it ("barrages"), each placed by fractions of the image's size.
 */
class BarrageNetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NetImageView(context, attrs, defStyleAttr) {

    /**
     * One Paint is reused for every run of every barrage, so its size, colour and typeface are
     * reset before each use.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var barrages: List<BarrageText> = emptyList()
        private set

    fun setBarrages(list: List<BarrageText>) {
        barrages = list
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (b in barrages) {
            val text = b.text ?: continue
            paint.textSize = b.textSize
            var left = b.x * width
            // ascent is negative, so subtracting it puts the top of the text at the y fraction.
            val baseline = b.y * height - paint.ascent()
            // No new run starts once left reaches right, but a run that crosses it is drawn whole.
            val right = left + b.maxWidth * width
            // highlighted ranges in their colour, the rest in the text's own
            val ranges = b.highlight?.let { h -> h.getSpans(0, h.length, Any::class.java).map { h.getSpanStart(it) to h.getSpanEnd(it) } }
                ?: emptyList()
            var i = 0
            while (i < text.length && left < right) {
                // With text "abcdef" and one span from 2 to 4, the runs are "ab" plain, "cd"
                // highlighted and "ef" plain. Each end lies past i, so the loop always advances.
                val range = ranges.firstOrNull { i >= it.first && i < it.second }
                val end = range?.second ?: (ranges.map { it.first }.filter { it > i }.minOrNull() ?: text.length)
                paint.color = if (range != null) b.highlightColor else b.color
                paint.typeface = if (b.bold || (range != null && b.highlightStyle == 1)) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                // Span offsets are used as indices into the text itself; minOf keeps a span that
                // runs past the end of the text inside it.
                val part = text.substring(i, minOf(end, text.length))
                canvas.drawText(part, left, baseline, paint)
                left += paint.measureText(part)
                i = end
            }
        }
    }
}
