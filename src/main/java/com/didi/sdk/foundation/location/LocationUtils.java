/*
 * Empty final class in the location package; it declares no members.
 */
package com.didi.sdk.foundation.location;

public final class LocationUtils {}
