// Stand-in for the navigation SDK's traffic scenes: the request scenes configured to ask the scene traffic address (none unless set).
package com.didi.navi.outer.json;

import java.util.HashSet;
import java.util.Set;

public class TrafficScenes {
    /** Scenes whose traffic goes through the scene address; the SDK's configuration fills it. */
    public static final Set<Integer> specialScenes = new HashSet<>();

    public static boolean isSpecial(int scene) {
        return specialScenes.contains(scene);
    }
}
