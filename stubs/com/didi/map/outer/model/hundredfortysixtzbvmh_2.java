// Stand-in for the map SDK's map element handle under its short name (markers and shapes the camera fits into view).
package com.didi.map.outer.model;

public class hundredfortysixtzbvmh_2 {
}
