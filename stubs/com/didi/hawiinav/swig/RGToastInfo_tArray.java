// Stand-in for the navigation engine's native array of RGToastInfo_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGToastInfo_tArray {
    private final List<RGToastInfo_t> items = new ArrayList<>();

    public RGToastInfo_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGToastInfo_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGToastInfo_tArray frompointer(Object pointer) {
        if (pointer instanceof RGToastInfo_tArray) {
            return (RGToastInfo_tArray) pointer;
        }
        RGToastInfo_tArray array = new RGToastInfo_tArray(0);
        if (pointer instanceof RGToastInfo_t) {
            array.items.add((RGToastInfo_t) pointer);
        }
        return array;
    }

    public RGToastInfo_tArray cast() {
        return this;
    }

    public RGToastInfo_t getitem(int index) {
        // Out-of-range reads give null here and setitem pads with nulls, while the SWIG array
        // class indexes native memory with no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGToastInfo_t value) {
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
