// Stand-in for the navigation SDK's driver distance answer: its result code and the two walking/driving distances.
package com.didi.navi.outer.navigation;

public class DriverDistanceInfo {
    public int ret;
    public int currentToOrderStartWalkingDistance;
    public int currentToDestinationDistanceMinusEstimate;
}
