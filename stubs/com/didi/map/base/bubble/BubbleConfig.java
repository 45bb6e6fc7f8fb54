// Stand-in for the map SDK's bubble switches: plain static values, settable.
package com.didi.map.base.bubble;

public class BubbleConfig {
    public static boolean useV2 = false;
    public static boolean multiBubbleEnabled = false;
    public static boolean enabled = true;
}
