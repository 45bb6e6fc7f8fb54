// Stand-in for the navigation engine's native road-type enum (the road classes the monitor asks about).
package com.didi.hawiinav.swig;

public enum RGRoadTypeEnum {
    RG_RoadType_Freeway,
    RG_RoadType_UrbanFreeway
}
