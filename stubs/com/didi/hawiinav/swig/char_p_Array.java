// Stand-in for the navigation engine's native array of C strings.
package com.didi.hawiinav.swig;

public class char_p_Array {
    private final String[] items;

    public char_p_Array(int capacity) {
        items = new String[capacity];
    }

    public char_p_Array cast() {
        return this;
    }

    public String getitem(int index) {
        // Every slot stays null and a bad index throws here, while SWIG reads native memory
        // unchecked.
        return items[index];
    }
}
