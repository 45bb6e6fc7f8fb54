// Stand-in for the navigation engine's native byte array view over a buffer pointer.
package com.didi.hawiinav.swig;

public class ng_charArray {
    private final byte[] data;

    private ng_charArray(byte[] data) {
        this.data = data;
    }

    public static ng_charArray frompointer(SWIGTYPE_p_unsigned_char pointer) {
        // A null pointer gives an empty view here, where SWIG's generated frompointer returns null
        // for a zero pointer.
        return new ng_charArray(pointer == null ? new byte[0] : pointer.data);
    }

    /** The unsigned byte at index; 0 past the end of the buffer. */
    public short getitem(int index) {
        return index >= 0 && index < data.length ? (short) (data[index] & 0xFF) : 0;
    }
}
