// Stand-in for the navigation SDK's traffic scenes: which request scenes ask the scene traffic address.
package com.didi.navi.outer.json;

public class TrafficScenes {
    /** Scenes 3 and 4 (carpool) ask traffic through the scene address. */
    public static boolean isSpecial(int scene) {
        return scene == 3 || scene == 4;
    }
}
