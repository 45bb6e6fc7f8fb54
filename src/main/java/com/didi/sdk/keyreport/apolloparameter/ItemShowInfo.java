package com.didi.sdk.keyreport.apolloparameter;

import java.io.Serializable;

/**
 * Report items shown by the key-report popups, as configured remotely.
 */
public class ItemShowInfo implements Serializable {

    /** One reportable event item of a popup's list. */
    public static class EventItemInfo implements Serializable {
    }
}
