// Stand-in for the navigation engine's native array of RGGeoPoint_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class RGGeoPoint_tArray {
    private final List<RGGeoPoint_t> items = new ArrayList<>();

    public RGGeoPoint_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new RGGeoPoint_t());
        }
    }

    protected RGGeoPoint_tArray(long cPtr, boolean cMemoryOwn) {
        // Ignores both arguments and gives an empty array; SWIG wraps the given pointer.
        this(0);
    }

    protected static long getCPtr(RGGeoPoint_tArray array) {
        // Always 0 here; SWIG gives the native pointer, and 0 only for null.
        return 0;
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static RGGeoPoint_tArray frompointer(Object pointer) {
        if (pointer instanceof RGGeoPoint_tArray) {
            return (RGGeoPoint_tArray) pointer;
        }
        RGGeoPoint_tArray array = new RGGeoPoint_tArray(0);
        if (pointer instanceof RGGeoPoint_t) {
            array.items.add((RGGeoPoint_t) pointer);
        }
        return array;
    }

    public RGGeoPoint_tArray cast() {
        return this;
    }

    public RGGeoPoint_t getitem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, RGGeoPoint_t value) {
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
