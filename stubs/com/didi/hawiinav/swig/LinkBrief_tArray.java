// Stand-in for the navigation engine's native array of LinkBrief_t: the items kept in a list.
package com.didi.hawiinav.swig;

import java.util.ArrayList;
import java.util.List;

public class LinkBrief_tArray {
    private final List<LinkBrief_t> items = new ArrayList<>();

    public LinkBrief_tArray(int capacity) {
        for (int i = 0; i < capacity; i++) {
            items.add(new LinkBrief_t());
        }
    }

    /** The array a pointer stands for: the array itself, or one item seen as an array of one. */
    public static LinkBrief_tArray frompointer(Object pointer) {
        if (pointer instanceof LinkBrief_tArray) {
            return (LinkBrief_tArray) pointer;
        }
        LinkBrief_tArray array = new LinkBrief_tArray(0);
        if (pointer instanceof LinkBrief_t) {
            array.items.add((LinkBrief_t) pointer);
        }
        return array;
    }

    public LinkBrief_tArray cast() {
        return this;
    }

    public LinkBrief_t getitem(int index) {
        // An out-of-range index gives null here, unlike SWIG's array_class, whose getitem reads
        // the native array without a bounds check.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setitem(int index, LinkBrief_t value) {
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }
}
