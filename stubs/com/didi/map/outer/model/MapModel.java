// Stand-in for the map SDK's model element (a 3D model placed on the map); no member of it is called.
package com.didi.map.outer.model;

public class MapModel implements MapElement {
}
