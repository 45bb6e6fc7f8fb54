// Stand-in for the navigation engine's native array of RGMapRoutePoint_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGMapRoutePoint_tArray {
    private final List<RGMapRoutePoint_t> items = new ArrayList<>();

    public RGMapRoutePoint_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGMapRoutePoint_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGMapRoutePoint_tArray frompointer(Object pointer) {
        if (pointer instanceof RGMapRoutePoint_tArray) {
            return (RGMapRoutePoint_tArray) pointer;
        }
        RGMapRoutePoint_tArray array = new RGMapRoutePoint_tArray(0);
        if (pointer instanceof RGMapRoutePoint_t) {
            array.items.add((RGMapRoutePoint_t) pointer);
        }
        return array;
    }

    public RGMapRoutePoint_tArray cast() {
        return this;
    }

    public RGMapRoutePoint_t getitem(int index) {
        // Out of range gives null here; SWIG's getitem does no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGMapRoutePoint_t value) {
        // Pads with nulls up to index; SWIG's setitem never grows the array.
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
