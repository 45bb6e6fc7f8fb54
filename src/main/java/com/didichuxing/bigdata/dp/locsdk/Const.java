package com.didichuxing.bigdata.dp.locsdk;

/**
 * Constants of the network locator.
 */
public class Const {
    /** A network fix younger than this (ms, counting one interval ahead) is reused instead of asking again. */
    public static final long q1 = 5000L;
}
