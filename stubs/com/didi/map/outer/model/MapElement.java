// Stand-in for the map SDK's drawable element type (markers, lines) that a camera can be fitted to.
package com.didi.map.outer.model;

public interface MapElement {
}
