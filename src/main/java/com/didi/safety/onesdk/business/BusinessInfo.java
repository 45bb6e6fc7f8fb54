package com.didi.safety.onesdk.business;

/**
 * The business of the running collect flow, set by the flow's start and cleared when it finishes.
 */
public class BusinessInfo {
}
