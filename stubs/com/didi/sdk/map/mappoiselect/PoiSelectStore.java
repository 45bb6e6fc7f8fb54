// Stand-in for the poi-select SDK's store: the page it serves and how many times the map was dragged there.
package com.didi.sdk.map.mappoiselect;

public class PoiSelectStore {
    private static final PoiSelectStore instance = new PoiSelectStore();

    private String page = "";
    private int dragTimes;

    public static PoiSelectStore getInstance() {
        return instance;
    }

    public String getPage() {
        return page;
    }

    public int getDragTimes() {
        return dragTimes;
    }
}
