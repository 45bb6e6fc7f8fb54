// Stand-in for the map SDK base's display-type annotations (the status-type int annotation).
package com.didi.hawaii.basic;

public class DisPlayType {
    public @interface StatusType {
    }
}
