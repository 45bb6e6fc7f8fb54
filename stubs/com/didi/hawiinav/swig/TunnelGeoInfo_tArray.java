// Stand-in for the navigation engine's native array of TunnelGeoInfo_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class TunnelGeoInfo_tArray {
    private final List<TunnelGeoInfo_t> items = new ArrayList<>();

    public TunnelGeoInfo_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new TunnelGeoInfo_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static TunnelGeoInfo_tArray frompointer(Object pointer) {
        if (pointer instanceof TunnelGeoInfo_tArray) {
            return (TunnelGeoInfo_tArray) pointer;
        }
        TunnelGeoInfo_tArray array = new TunnelGeoInfo_tArray(0);
        if (pointer instanceof TunnelGeoInfo_t) {
            array.items.add((TunnelGeoInfo_t) pointer);
        }
        return array;
    }

    public TunnelGeoInfo_tArray cast() {
        return this;
    }

    public TunnelGeoInfo_t getitem(int index) {
        // Out-of-range reads give null here and setitem pads with nulls, while the SWIG array
        // class indexes native memory with no bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, TunnelGeoInfo_t value) {
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
