package com.didi.sdk.business.core.smartcall.api.model;

import java.io.Serializable;

/**
 * A safety call pushed to the driver.
 */
public class SecurityCallEntity implements Serializable {
}
