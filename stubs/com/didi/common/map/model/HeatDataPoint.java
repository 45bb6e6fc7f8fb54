// Stand-in for the vendor-neutral map layer's heat map data point; no member of it is called.
package com.didi.common.map.model;

public class HeatDataPoint {
}
