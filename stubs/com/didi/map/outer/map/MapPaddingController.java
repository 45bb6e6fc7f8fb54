// Stand-in for the map SDK's padding controller: the map part that keeps the logo and scale clear of the page's panels.
package com.didi.map.outer.map;

public class MapPaddingController {
}
