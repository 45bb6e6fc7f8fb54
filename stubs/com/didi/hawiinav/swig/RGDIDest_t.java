// Stand-in for the navigation engine's native destination display item struct as plain data.
package com.didi.hawiinav.swig;

public class RGDIDest_t {
    private int destNo;

    public int getDestNo() {
        return destNo;
    }
}
