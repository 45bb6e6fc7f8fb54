// TODO stand-in comment
package com.didi.nav.sdk.common.utils;

public enum TripTypeEnum {
        SENDOFF, PICKUP;
}
