// Stand-in for the navigation engine's native array of RGRouteTag_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGRouteTag_tArray {
    private final List<RGRouteTag_t> items = new ArrayList<>();

    public RGRouteTag_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGRouteTag_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGRouteTag_tArray frompointer(Object pointer) {
        if (pointer instanceof RGRouteTag_tArray) {
            return (RGRouteTag_tArray) pointer;
        }
        RGRouteTag_tArray array = new RGRouteTag_tArray(0);
        if (pointer instanceof RGRouteTag_t) {
            array.items.add((RGRouteTag_t) pointer);
        }
        return array;
    }

    public RGRouteTag_tArray cast() {
        return this;
    }

    public RGRouteTag_t getitem(int index) {
        // Out-of-range reads give null here and setitem pads with nulls, while the SWIG array
        // class indexes native memory with no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGRouteTag_t value) {
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
