// Stand-in for the map business protocol's network state: the kind of network the phone is on.
package com.didi.mapbizinterface.protobuf;

public enum NetworkState {
    NET_UNKNOWN,
    NET_WIFI,
    NET_2G,
    NET_3G,
    NET_4G
}
