/*
 * Serializable holder of a pushed safety call. phoneType is a boxed Integer, so it can be null.
 */
package com.didi.sdk.business.core.smartcall.api.model;

import java.io.Serializable;

/**
 * A safety call pushed to the driver: the order it concerns and the phone line to call.
 */
public class SecurityCallEntity implements Serializable {
    public String oid;
    public String phoneId;
    public Integer phoneType;
}
