// Stand-in for the map SDK's navigation animator under its short name (frame animation is not drawn by the stand-in).
package com.didi.map.outer.model;

public class hundredfortysixokcrpmg_2 {
}
