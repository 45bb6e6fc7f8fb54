// Stand-in for the navigation engine's native array of RGMJOLinkModel_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGMJOLinkModel_tArray {
    private final List<RGMJOLinkModel_t> items = new ArrayList<>();

    public RGMJOLinkModel_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGMJOLinkModel_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGMJOLinkModel_tArray frompointer(Object pointer) {
        if (pointer instanceof RGMJOLinkModel_tArray) {
            return (RGMJOLinkModel_tArray) pointer;
        }
        RGMJOLinkModel_tArray array = new RGMJOLinkModel_tArray(0);
        if (pointer instanceof RGMJOLinkModel_t) {
            array.items.add((RGMJOLinkModel_t) pointer);
        }
        return array;
    }

    public RGMJOLinkModel_tArray cast() {
        return this;
    }

    public RGMJOLinkModel_t getitem(int index) {
        // Out of range gives null here; SWIG's getitem does no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGMJOLinkModel_t value) {
        // Pads with nulls up to index; SWIG's setitem never grows the array.
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
