// Stand-in for the trip-safety tracking SDK's sensor description: the bits of the functions it serves.
package com.didichuxing.tracklib.model;

public class OmegaSensor {
    private final int functions;

    public OmegaSensor(int functions) {
        this.functions = functions;
    }

    public int getFunctions() {
        return functions;
    }
}
