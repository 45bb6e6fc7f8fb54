// Stand-in for the map SDK's avoid-jam route bubble info (no members are read).
package com.didi.map.base.bubble.outroute;

public class NavRouteAvoidInterInfo {
}
