// Stand-in for the navigation engine's native wide-char array view over a buffer pointer.
package com.didi.hawiinav.swig;

public class ng_wcharArray {
    private final char[] data;

    private ng_wcharArray(char[] data) {
        this.data = data;
    }

    public static ng_wcharArray frompointer(SWIGTYPE_p_unsigned_short pointer) {
        return new ng_wcharArray(pointer == null ? new char[0] : pointer.data);
    }

    /** The UTF-16 unit at index; 0 (the terminator) past the end of the buffer. */
    public int getitem(int index) {
        return index >= 0 && index < data.length ? data[index] : 0;
    }
}
