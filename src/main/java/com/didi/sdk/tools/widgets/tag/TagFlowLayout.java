/*
 * onMeasure and onLayout walk the visible children in the same order with the same wrapping rule,
 * so the rows that are measured are exactly the rows that are laid out. Skipping GONE children in
 * both methods keeps them in step. Every child's width and height include its margins, which is
 * why the generate and check overrides force all child params to MarginLayoutParams. A row is as
 * tall as its tallest child, and the view's height is the sum of the rows plus padding.
 */
package com.didi.sdk.tools.widgets.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its tag views out left to right and starts a new row when the next one does not fit.
 */
public class TagFlowLayout extends ViewGroup {
    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width, the size carries no limit, so wrapping is turned off and
        // every child goes on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // widthUsed is 0, so each child is measured as if it were alone on a row, not against
            // the space left on the current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new row starts only if the current row already holds something, so a child wider
            // than the row is placed alone on its own row. For example, with 300 available, a row
            // at 200 and a next child of 120, 320 exceeds 300, so the row closes at width 200 and
            // the child opens the next row.
            if (bounded && lineWidth > 0 && lineWidth + w > available) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row is never closed inside the loop, so it is added here. With no visible
        // children both values stay 0, and the size is padding only.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // resolveSize keeps the wanted size under an AT_MOST limit and takes an EXACTLY size as
        // given.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This uses the width actually assigned and has no unbounded case. After an UNSPECIFIED
        // measure, that width is the single row plus padding, so nothing wraps here either.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same rule as in onMeasure: x > 0 keeps an over-wide child alone on its
            // own row.
            if (x > 0 && x + w > available) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // The child's box starts after its left margin, while x advances by the child's full
            // width including both margins.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning margin params for children inflated from XML means their layout_margin
        // attributes are read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content in both directions and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other param types makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams), so the MarginLayoutParams casts in measure and
        // layout hold.
        return p instanceof MarginLayoutParams;
    }
}
