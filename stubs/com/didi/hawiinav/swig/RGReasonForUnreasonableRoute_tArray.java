// Stand-in for the navigation engine's native array of RGReasonForUnreasonableRoute_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGReasonForUnreasonableRoute_tArray {
    private final List<RGReasonForUnreasonableRoute_t> items = new ArrayList<>();

    public RGReasonForUnreasonableRoute_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGReasonForUnreasonableRoute_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGReasonForUnreasonableRoute_tArray frompointer(Object pointer) {
        if (pointer instanceof RGReasonForUnreasonableRoute_tArray) {
            return (RGReasonForUnreasonableRoute_tArray) pointer;
        }
        RGReasonForUnreasonableRoute_tArray array = new RGReasonForUnreasonableRoute_tArray(0);
        if (pointer instanceof RGReasonForUnreasonableRoute_t) {
            array.items.add((RGReasonForUnreasonableRoute_t) pointer);
        }
        return array;
    }

    public RGReasonForUnreasonableRoute_tArray cast() {
        return this;
    }

    public RGReasonForUnreasonableRoute_t getitem(int index) {
        // Out of range gives null here; SWIG's getitem does no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGReasonForUnreasonableRoute_t value) {
        // Pads with nulls up to index; SWIG's setitem never grows the array.
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
