/*
 * One static public field holds the callback for the whole process; setCallback and direct writes
 * both overwrite it, and null clears it.
 */
package oe;

import bridge.VersionUtil;

/**
 * One global slot for the callback of the detection flow; a new callback replaces the old one.
 */
public class CallbackHolder {
    public static VersionUtil callback;

    public static void setCallback(VersionUtil callback) {
        CallbackHolder.callback = callback;
    }
}
