// Stand-in for the navigation engine's native wide-char (UTF-16) buffer pointer: the units it points at.
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_unsigned_short {
    /**
     * Holds a Java char array, while a SWIG SWIGTYPE_p class holds only a native address.
     */
    final char[] data;

    public SWIGTYPE_p_unsigned_short(char[] data) {
        this.data = data;
    }
}
