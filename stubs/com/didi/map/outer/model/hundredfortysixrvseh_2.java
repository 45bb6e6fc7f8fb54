// Stand-in for the map SDK's bitmap descriptor under its short name.
package com.didi.map.outer.model;

public class hundredfortysixrvseh_2 {
}
