// Stand-in for the navigation engine's native array of RGMarkerSection_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGMarkerSection_tArray {
    private final List<RGMarkerSection_t> items = new ArrayList<>();

    public RGMarkerSection_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGMarkerSection_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGMarkerSection_tArray frompointer(Object pointer) {
        if (pointer instanceof RGMarkerSection_tArray) {
            return (RGMarkerSection_tArray) pointer;
        }
        RGMarkerSection_tArray array = new RGMarkerSection_tArray(0);
        if (pointer instanceof RGMarkerSection_t) {
            array.items.add((RGMarkerSection_t) pointer);
        }
        return array;
    }

    public RGMarkerSection_tArray cast() {
        return this;
    }

    public RGMarkerSection_t getitem(int index) {
        // Out of range gives null here; SWIG's getitem does no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGMarkerSection_t value) {
        // Pads with nulls up to index; SWIG's setitem never grows the array.
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
