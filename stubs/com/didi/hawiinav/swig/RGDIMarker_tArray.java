// Stand-in for the navigation engine's native array of RGDIMarker_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGDIMarker_tArray {
    private final List<RGDIMarker_t> items = new ArrayList<>();

    public RGDIMarker_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGDIMarker_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGDIMarker_tArray frompointer(Object pointer) {
        if (pointer instanceof RGDIMarker_tArray) {
            return (RGDIMarker_tArray) pointer;
        }
        RGDIMarker_tArray array = new RGDIMarker_tArray(0);
        if (pointer instanceof RGDIMarker_t) {
            array.items.add((RGDIMarker_t) pointer);
        }
        return array;
    }

    public RGDIMarker_tArray cast() {
        return this;
    }

    public RGDIMarker_t getitem(int index) {
        // Out of range gives null here; SWIG's getitem does no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGDIMarker_t value) {
        // Pads with nulls up to index; SWIG's setitem never grows the array.
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
