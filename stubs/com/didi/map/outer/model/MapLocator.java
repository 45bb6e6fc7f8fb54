// Stand-in for the map SDK's location indicator (the car/position locator drawn by the map).
package com.didi.map.outer.model;

public class MapLocator {
}
