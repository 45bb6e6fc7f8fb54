// Stand-in for the POI service SDK's text highlight: a coloured range of a place's name or address.
package com.sdk.poibase.model.poi;

import java.io.Serializable;

/**
 * A highlighted range [location, location + length) of a text, or a labelled badge (name with
 * its colours).
 */
public class AddressAttribute implements Serializable {
    public int location;
    public int length;
    public String color;
    /** 0 normal, otherwise bold. */
    public int font_type;
    public String name;
    public String contentColor;
    public String backgroundColor;
}
