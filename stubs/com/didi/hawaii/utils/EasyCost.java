// Stand-in for the map SDK's cost timer: milliseconds since it was made.
package com.didi.hawaii.utils;

public class EasyCost {
    private final long start = System.currentTimeMillis();

    public long cost() {
        return System.currentTimeMillis() - start;
    }
}
