// Stand-in for the navigation engine's URL switch: whether its requests use the alternate domain (off until toggled).
package com.didi.hawiinav.outer.navigation;

public final class NavUrlSwitch {

    private static volatile boolean alternateDomain;

    private NavUrlSwitch() {
    }

    public static void domainToggle(boolean useAlternate) {
        alternateDomain = useAlternate;
    }
}
