// Stand-in for the push/location protocol's coordinate systems.
package com.didi.sdk.foundation.protobuf;

public enum CoordinateType {
    WGS_84,
    GCJ_02,
    BD_09
}
