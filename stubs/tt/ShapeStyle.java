// Stand-in for the theme SDK's shape style: builds a rounded, outlined gradient background.
package tt;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

public final class ShapeStyle {

    private ShapeStyle() {
    }

    /** Corner radius and stroke width in dp; the gradient runs from the start colour to the end colour. */
    public static final class Builder {
        private int cornerRadius;
        private int strokeColor;
        private int strokeWidth;
        private int startColor;
        private int endColor;
        private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

        public Builder cornerRadius(int dp) {
            cornerRadius = dp;
            return this;
        }

        public Builder strokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder strokeWidth(int dp) {
            strokeWidth = dp;
            return this;
        }

        public Builder startColor(int color) {
            startColor = color;
            return this;
        }

        public Builder endColor(int color) {
            endColor = color;
            return this;
        }

        public Builder orientation(GradientDrawable.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public GradientDrawable build() {
            float density = Resources.getSystem().getDisplayMetrics().density;
            GradientDrawable drawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
            drawable.setCornerRadius(cornerRadius * density);
            drawable.setStroke(Math.round(strokeWidth * density), strokeColor);
            return drawable;
        }
    }
}
