// Stand-in for the navigation engine's native array of RGRemainTime_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGRemainTime_tArray {
    private final List<RGRemainTime_t> items = new ArrayList<>();

    public RGRemainTime_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGRemainTime_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGRemainTime_tArray frompointer(Object pointer) {
        if (pointer instanceof RGRemainTime_tArray) {
            return (RGRemainTime_tArray) pointer;
        }
        RGRemainTime_tArray array = new RGRemainTime_tArray(0);
        if (pointer instanceof RGRemainTime_t) {
            array.items.add((RGRemainTime_t) pointer);
        }
        return array;
    }

    public RGRemainTime_tArray cast() {
        return this;
    }

    public RGRemainTime_t getitem(int index) {
        // Out of range gives null here; SWIG's getitem does no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGRemainTime_t value) {
        // Pads with nulls up to index; SWIG's setitem never grows the array.
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
