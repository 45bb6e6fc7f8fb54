package com.didi.sdk.business.core.sfc.api.model;

import java.io.Serializable;

/**
 * What the driver confirms before publishing a carpool trip: car choices and seats.
 */
public class ConfirmInfo implements Serializable {
}
