// Stand-in for the navigation engine's native array of RGRoadName_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGRoadName_tArray {
    private final List<RGRoadName_t> items = new ArrayList<>();

    public RGRoadName_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGRoadName_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGRoadName_tArray frompointer(Object pointer) {
        if (pointer instanceof RGRoadName_tArray) {
            return (RGRoadName_tArray) pointer;
        }
        RGRoadName_tArray array = new RGRoadName_tArray(0);
        if (pointer instanceof RGRoadName_t) {
            array.items.add((RGRoadName_t) pointer);
        }
        return array;
    }

    public RGRoadName_tArray cast() {
        return this;
    }

    public RGRoadName_t getitem(int index) {
        // Out-of-range reads give null here and setitem pads with nulls, while the SWIG array
        // class indexes native memory with no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGRoadName_t value) {
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
