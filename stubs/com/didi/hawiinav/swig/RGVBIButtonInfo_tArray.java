// Stand-in for the navigation engine's native array of RGVBIButtonInfo_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGVBIButtonInfo_tArray {
    private final List<RGVBIButtonInfo_t> items = new ArrayList<>();

    public RGVBIButtonInfo_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGVBIButtonInfo_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGVBIButtonInfo_tArray frompointer(Object pointer) {
        if (pointer instanceof RGVBIButtonInfo_tArray) {
            return (RGVBIButtonInfo_tArray) pointer;
        }
        RGVBIButtonInfo_tArray array = new RGVBIButtonInfo_tArray(0);
        if (pointer instanceof RGVBIButtonInfo_t) {
            array.items.add((RGVBIButtonInfo_t) pointer);
        }
        return array;
    }

    public RGVBIButtonInfo_tArray cast() {
        return this;
    }

    public RGVBIButtonInfo_t getitem(int index) {
        // Out-of-range reads give null here and setitem pads with nulls, while the SWIG array
        // class indexes native memory with no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGVBIButtonInfo_t value) {
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
