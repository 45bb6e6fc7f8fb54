// Stand-in for the navigation engine's native byte buffer pointer: the bytes it points at.
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_unsigned_char {
    /**
     * Holds a Java byte array, while a SWIG SWIGTYPE_p class holds only a native address.
     */
    final byte[] data;

    public SWIGTYPE_p_unsigned_char(byte[] data) {
        this.data = data;
    }
}
