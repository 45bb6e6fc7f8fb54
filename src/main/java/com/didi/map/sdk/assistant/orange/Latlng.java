/*
 * A plain mutable holder with public fields and no range checks; both fields start at 0.0.
 */
package com.didi.map.sdk.assistant.orange;

/**
 * A coordinate as the assistant's protocol sends it.
 */
public class Latlng {
    public double lat;
    public double lng;
}
