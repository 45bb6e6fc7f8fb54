// Stand-in for the POI service SDK's styled text: a text with the colours the service gives for it.
package com.sdk.poibase.model;

import java.io.Serializable;

/**
 * A text and how to show it (colours as "#RRGGBB" or "#AARRGGBB").
 */
public class ContentAndColor implements Serializable {
    public String content;
    public String contentColor;
    public String backgroundColor;
    public String borderColor;
    public String underLineColor;
}
