// Stand-in for the navigation engine's native array of RGTrafficEtasInfo_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGTrafficEtasInfo_tArray {
    private final List<RGTrafficEtasInfo_t> items = new ArrayList<>();

    public RGTrafficEtasInfo_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGTrafficEtasInfo_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGTrafficEtasInfo_tArray frompointer(Object pointer) {
        if (pointer instanceof RGTrafficEtasInfo_tArray) {
            return (RGTrafficEtasInfo_tArray) pointer;
        }
        RGTrafficEtasInfo_tArray array = new RGTrafficEtasInfo_tArray(0);
        if (pointer instanceof RGTrafficEtasInfo_t) {
            array.items.add((RGTrafficEtasInfo_t) pointer);
        }
        return array;
    }

    public RGTrafficEtasInfo_tArray cast() {
        return this;
    }

    public RGTrafficEtasInfo_t getitem(int index) {
        // Out-of-range reads give null here and setitem pads with nulls, while the SWIG array
        // class indexes native memory with no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGTrafficEtasInfo_t value) {
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
