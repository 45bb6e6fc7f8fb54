// Stand-in for the map SDK's route line styling: one item (status, colour, width, style, label) per traffic section.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class LineStatus {
    public final List<Item> items = new ArrayList<>();

    public static class Item {
        public final int status;
        public final int color;
        public final float width;
        public final int style;
        public final String label;

        public Item(int status, int color, float width, int style, String label) {
            this.status = status;
            this.color = color;
            this.width = width;
            this.style = style;
            this.label = label;
        }
    }
}
