package com.didi.sdk.business.core.sfc.pre.model;

import java.io.Serializable;

/**
 * The route dialog of a carpool trip.
 */
public class SFCRouteDialogModel implements Serializable {
}
