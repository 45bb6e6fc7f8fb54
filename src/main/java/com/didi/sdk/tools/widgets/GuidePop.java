/*
 * The bubble's content is a vertical column: a white, padded text on a rounded, translucent black
 * box, followed by a glyph arrow in the same colour when one is asked for. Builder collects the
 * options, build(Context) turns them into a PopupWindow, and show places that window with
 * showAsDropDown, using the gravity and left margin stored at build time. The builder's fields are
 * read only inside build, so changing them afterwards has no effect on a bubble that already
 * exists.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A guide bubble: a text in a dark rounded box, with an arrow under it when asked, shown as a
 * popup below its anchor.
 */
public class GuidePop {

    public final PopupWindow window;
    public final int gravity;
    public final int marginLeft;

    GuidePop(PopupWindow window, int gravity, int marginLeft) {
        this.window = window;
        this.gravity = gravity;
        this.marginLeft = marginLeft;
    }

    /**
     * Shows the bubble below the anchor, moved by the offsets and the left margin; it is kept from
     * running past the screen's left edge, where the anchor starts at anchorScreenX.
     */
    public void show(View anchor, int xOffset, int yOffset, int anchorScreenX) {
        // The margin is added to the caller's offset, and the result is clamped so it is never
        // below -anchorScreenX, which is the offset that puts the popup's left edge at screen x 0.
        // For example, with the anchor at 30 px, an offset of -50 and a margin of 0, max(-50, -30)
        // gives -30, so the bubble starts at the screen edge instead of 20 px past it.
        int x = Math.max(xOffset + marginLeft, -anchorScreenX);
        window.showAsDropDown(anchor, x, yOffset, gravity);
    }

    public static class Builder {
        private CharSequence text;
        private boolean arrowShown;
        private int maxWidth;
        private boolean cancelable;
        /**
         * This is passed as the gravity argument of showAsDropDown, so by default the bubble lines
         * up with the anchor's start.
         */
        private int gravity = Gravity.START | Gravity.TOP;
        private int marginLeft;

        public Builder display(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder arrowIsShow(boolean shown) {
            this.arrowShown = shown;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** A cancelable bubble closes on a touch outside it. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder marginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public GuidePop build(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            // This is 8 dp converted to pixels with the display density, and the cast truncates
            // the result; for example, a density of 2.75 gives 22 px.
            int padding = (int) (8 * density);
            textView.setPadding(padding, padding, padding, padding);
            // A width of 0 or less leaves the text free to grow as wide as its content.
            if (maxWidth > 0) {
                textView.setMaxWidth(maxWidth);
            }
            GradientDrawable box = new GradientDrawable();
            // This is an ARGB value with alpha 0xE6, black at about 90% opacity. The arrow below
            // uses the same value so that it matches the box.
            box.setColor(0xE6000000);
            box.setCornerRadius(6 * density);
            textView.setBackground(box);
            content.addView(textView);

            // The arrow is added after the text in the vertical column, so it sits under the box
            // and is centred by the column's horizontal gravity.
            if (arrowShown) {
                TextView arrow = new TextView(context);
                arrow.setText("\u25BC");
                arrow.setTextColor(0xE6000000);
                content.addView(arrow);
            }

            // Wrap-content in both directions makes the window take the size of the column. The
            // last argument makes the window focusable only when it is cancelable.
            PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, cancelable);
            window.setOutsideTouchable(cancelable);
            // The background is transparent, so only the rounded box and the arrow are visible
            // around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return new GuidePop(window, gravity, marginLeft);
        }
    }
}
