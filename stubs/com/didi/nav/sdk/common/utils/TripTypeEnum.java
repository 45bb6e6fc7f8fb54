// Stand-in for the navigation SDK's trip types.
package com.didi.nav.sdk.common.utils;

public enum TripTypeEnum {
    PICKUP, SENDOFF
}
