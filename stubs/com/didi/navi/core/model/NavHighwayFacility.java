// Stand-in for the navigation engine's highway facility ahead (service area, toll...): name, kind and distance.
package com.didi.navi.core.model;

import java.util.ArrayList;

public class NavHighwayFacility {
    private String facilityName;
    private int kind;
    private float remanenDistance;
    private ArrayList<Integer> subKinds;

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setRemanenDistance(float remanenDistance) {
        this.remanenDistance = remanenDistance;
    }

    public void setSubKinds(ArrayList<Integer> subKinds) {
        this.subKinds = subKinds;
    }
}
