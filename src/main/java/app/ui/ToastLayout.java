/*
 * Plain holder for a toast's layout resource, size and gravity. The fields are public, so the
 * getters, the setters and direct field access all read and write the same values.
 */
package app.ui;

import androidx.annotation.LayoutRes;

public class ToastLayout {

    @LayoutRes
    public int layoutRes;
    public int width;
    public int height;
    public int gravity;

    /**
     * Stores all four values as given, without checks; width, height and gravity keep whatever
     * units the caller uses.
     */
    public ToastLayout(@LayoutRes int layoutRes, int width, int height, int gravity){
        this.layoutRes = layoutRes;
        this.width = width;
        this.height = height;
        this.gravity = gravity;
    }

    public void setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getGravity() {
        return gravity;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }
}
