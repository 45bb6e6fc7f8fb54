// Stand-in for the POI service SDK's drop-off bubble data: the two lines of text shown over a drop-off pin.
package com.sdk.poibase.model;

import com.sdk.poibase.model.poi.AddressAttribute;

import java.io.Serializable;
import java.util.ArrayList;

public class DropOffBubbleInfo implements Serializable {
    public BubbleText bubbleTop;
    public BubbleText bubbleBottom;

    /** One line: its text, its colour, and coloured parts of it. */
    public static class BubbleText implements Serializable {
        public String content;
        public String contentColor;
        public ArrayList<AddressAttribute> contentattribute;
    }
}
