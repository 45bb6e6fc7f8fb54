package com.didi.sdk.dpush.thread;

/**
 * Which thread a push listener receives its data on.
 */
public enum ThreadMode {
    /** The main thread. */
    MAIN,
    /** One shared background thread, in arrival order. */
    BACKGROUND,
    /** A pool thread, in any order. */
    ASYNC
}
