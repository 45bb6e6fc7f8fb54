// Stand-in for the POI service SDK's list tip: a text shown above the results with its colours.
package com.sdk.poibase.model.recsug;

import java.io.Serializable;

public class TipsInfo implements Serializable {
    public String content;
    public String content_color;
    public String background_color;
}
