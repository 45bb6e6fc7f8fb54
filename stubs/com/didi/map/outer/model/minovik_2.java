// Stand-in for the map SDK's marker handle under its short name.
package com.didi.map.outer.model;

public class minovik_2 {
}
