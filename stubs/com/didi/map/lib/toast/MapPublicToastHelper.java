// Stand-in for the map library's toast helper: the kinds of icon a map toast shows.
package com.didi.map.lib.toast;

public final class MapPublicToastHelper {
    public enum IconType {
        INFO, WARING, ERROR, COMPLETE
    }
}
