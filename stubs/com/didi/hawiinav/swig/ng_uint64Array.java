// Stand-in for the navigation engine's native unsigned 64-bit array: the values kept in a list.
package com.didi.hawiinav.swig;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class ng_uint64Array {
    private final List<BigInteger> items = new ArrayList<>();

    public static ng_uint64Array frompointer(Object pointer) {
        return pointer instanceof ng_uint64Array ? (ng_uint64Array) pointer : new ng_uint64Array();
    }

    public BigInteger getitem(int index) {
        // Always BigInteger.ZERO, as nothing fills the list, while SWIG reads the value from
        // native memory.
        return index >= 0 && index < items.size() ? items.get(index) : BigInteger.ZERO;
    }
}
