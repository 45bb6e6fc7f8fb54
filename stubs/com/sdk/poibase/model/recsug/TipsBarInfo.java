// Stand-in for the POI service SDK's tip bar: a highlighted text with an optional button on the right.
package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.poi.AddressAttribute;

import java.io.Serializable;
import java.util.ArrayList;

public class TipsBarInfo implements Serializable {
    public String content;
    public String contentColor;
    public String background_color;
    /** "1" when the bar can be tapped. */
    public String clickable;
    public ArrayList<AddressAttribute> tips_attribute;
    public RightButton right_button;

    public static class RightButton implements Serializable {
        public String content;
        public String contentColor;
        public String borderColor;
        /** 0 normal, otherwise bold. */
        public int font_type;
    }
}
