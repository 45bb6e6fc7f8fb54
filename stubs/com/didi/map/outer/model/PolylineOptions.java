// Stand-in for the map SDK's line options: points, width, colours, textures and flags kept as state.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private static String defaultTextureName;
    private static String defaultArrowTextureName;

    final List<LatLng> points = new ArrayList<>();
    ArrayList<Integer> routeIndexes;
    float width;
    float zIndex;
    float alpha = 1.0f;
    int color;
    int lineType;
    boolean visible = true;
    boolean clickable;
    boolean road;
    boolean selected;
    boolean highlight;
    boolean arrow;
    boolean autoStyle;
    String colorTexture;
    String arrowTexture;
    int textureSpacing;
    int[][] colors;
    // Flags set through the SDK's short-named setters d, e, f and hundredfortysixpqcddpe.
    boolean d;
    boolean e;
    boolean f;
    boolean pqcddpe;

    public static void setDefaultTextureName(String name) {
        defaultTextureName = name;
    }

    public static void setDefaultArrowTextureName(String name) {
        defaultArrowTextureName = name;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions addAll(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions setRouteData(ArrayList<Integer> indexes, ArrayList<LatLng> points) {
        this.routeIndexes = indexes;
        return points(points);
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public PolylineOptions lineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public PolylineOptions setLineType(int lineType) {
        return lineType(lineType);
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions setVisible(boolean visible) {
        return visible(visible);
    }

    public PolylineOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolylineOptions road(boolean road) {
        this.road = road;
        return this;
    }

    public PolylineOptions selected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public PolylineOptions highlight(boolean highlight) {
        this.highlight = highlight;
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public PolylineOptions setArrowVisible(boolean arrow) {
        return arrow(arrow);
    }

    public PolylineOptions autoStyle(boolean autoStyle) {
        this.autoStyle = autoStyle;
        return this;
    }

    public PolylineOptions colorTexture(String texture, String arrowTexture, int spacing) {
        this.colorTexture = texture;
        this.arrowTexture = arrowTexture;
        this.textureSpacing = spacing;
        return this;
    }

    public PolylineOptions setColorTexture(String texture, String arrowTexture, int spacing) {
        return colorTexture(texture, arrowTexture, spacing);
    }

    /** Stores the colour types and their point codes as {types, codes}. */
    public PolylineOptions setColors(int[] types, int[] codes) {
        this.colors = new int[][] {types, codes};
        return this;
    }

    public int[][] getColors() {
        return colors;
    }

    public PolylineOptions d(boolean value) {
        this.d = value;
        return this;
    }

    public PolylineOptions e(boolean value) {
        this.e = value;
        return this;
    }

    public PolylineOptions f(boolean value) {
        this.f = value;
        return this;
    }

    public PolylineOptions hundredfortysixpqcddpe(boolean value) {
        this.pqcddpe = value;
        return this;
    }
}
