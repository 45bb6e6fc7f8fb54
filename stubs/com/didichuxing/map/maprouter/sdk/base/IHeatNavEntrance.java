// Stand-in for the map router SDK's entrance to heat-map navigation.
package com.didichuxing.map.maprouter.sdk.base;

public interface IHeatNavEntrance {
}
