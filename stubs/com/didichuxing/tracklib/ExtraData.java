// Stand-in for the trip-safety tracking SDK's extra data: free text that the host adds to reports.
package com.didichuxing.tracklib;

public class ExtraData {
    private final String info;

    public ExtraData(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
