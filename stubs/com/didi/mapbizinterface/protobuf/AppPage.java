// Stand-in for the map business interface's app page ids (protobuf enum): the page the driver is on.
package com.didi.mapbizinterface.protobuf;

public enum AppPage {
    OTHERS,
    DRIVER_LIGHT_NAVI,
    DRIVER_FULL_NAVI
}
