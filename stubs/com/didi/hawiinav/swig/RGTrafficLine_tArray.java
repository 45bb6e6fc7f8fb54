// Stand-in for the navigation engine's native array of RGTrafficLine_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGTrafficLine_tArray {
    private final List<RGTrafficLine_t> items = new ArrayList<>();

    public RGTrafficLine_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGTrafficLine_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGTrafficLine_tArray frompointer(Object pointer) {
        if (pointer instanceof RGTrafficLine_tArray) {
            return (RGTrafficLine_tArray) pointer;
        }
        RGTrafficLine_tArray array = new RGTrafficLine_tArray(0);
        if (pointer instanceof RGTrafficLine_t) {
            array.items.add((RGTrafficLine_t) pointer);
        }
        return array;
    }

    public RGTrafficLine_tArray cast() {
        return this;
    }

    public RGTrafficLine_t getitem(int index) {
        // Out-of-range reads give null here and setitem pads with nulls, while the SWIG array
        // class indexes native memory with no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGTrafficLine_t value) {
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
