// Stand-in for the map SDK's marker info-window options: whether the best view keeps the window in sight.
package com.didi.map.outer.model;

public class MarkerInfoWindowOption {
    public boolean bestViewInclude;
}
