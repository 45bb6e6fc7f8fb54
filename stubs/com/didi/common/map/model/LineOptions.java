// Stand-in for the vendor-neutral map layer's line options, with the style of one line segment.
package com.didi.common.map.model;

public class LineOptions {

    /** The style of one segment of a line. */
    public static class SegmentStyle {
    }
}
