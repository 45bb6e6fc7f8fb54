/*
 * The Builder gathers marker settings through chained setters, each returning the same Builder,
 * and build() hands it to the constructor, which copies all thirteen fields. Builder fields that
 * are never set keep the Java defaults of 0, false or null, so a marker is not visible unless
 * setVisible(true) is called. The options fields stay public and mutable after building, and the
 * getters just return them.
 */
package c3;

import com.didi.map.outer.model.LatLng;

public class MarkerOptions {

    public int width;

    public int height;

    public int offsetX;

    public int offsetY;

    public boolean visible;

    public boolean draggable;

    public boolean flat;

    /**
     * Only the reference is copied from the Builder, so builder and options share one LatLng
     * object; it is null when never set.
     */
    public LatLng position;

    public String title;

    public boolean clickable;

    public int zIndex;

    public int alpha;

    public int rotation;

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean getDraggable() {
        return draggable;
    }

    public boolean getClickable() {
        return clickable;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getWidth() {
        return width;
    }

    public int getZIndex() {
        return zIndex;
    }

    public int getRotation() {
        return rotation;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns false unless the Builder set it, since the boolean default is false.
     */
    public boolean isVisible() {
        return visible;
    }

    public boolean getFlat(){
        return flat;
    }
    /**
     * Public, so any Builder can be passed in directly; later Builder changes do not reach this
     * object, except through the shared position object.
     */
    public MarkerOptions(Builder builder) {
        width = builder.width;
        height = builder.height;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        visible = builder.visible;
        draggable = builder.draggable;
        flat = builder.flat;
        position = builder.position;
        title = builder.title;
        clickable = builder.clickable;
        zIndex = builder.zIndex;
        alpha = builder.alpha;
        rotation = builder.rotation;

    }

    /**
     * Setters store values as given, with no range or null checks, so negative sizes, any alpha or
     * rotation int, and a null title are all accepted.
     */
    public static class Builder {
        // Mark 可见宽度
        public int width;
        // Mark 可见高度
        public int height;
        // 水平偏移量
        public int offsetX;
        // 垂直偏移量
        public int offsetY;
        // 是否可见
        public boolean visible;

        // 经纬度信息
        public LatLng position;
        // 附加文案
        public String title;
        // 是否可拖拽
        public boolean draggable;
        //Z值
        public int zIndex;

        public boolean flat;

        public int alpha;

        public int rotation;

        public boolean clickable;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setFlat(boolean flat) {
            this.flat = flat;
            return this;
        }

        public Builder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public Builder setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        /**
         * Each call returns a new MarkerOptions, so one Builder can be changed and built again to
         * produce variants.
         */
        public MarkerOptions build() {
            return new MarkerOptions(this);
        }
    }
}
