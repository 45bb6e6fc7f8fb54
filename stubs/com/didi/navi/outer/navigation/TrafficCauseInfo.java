// Stand-in for the navigation SDK's traffic cause message: shown or not, its id and JSON body.
package com.didi.navi.outer.navigation;

public class TrafficCauseInfo {
    private boolean show;
    private long messageId;
    private String jsonStr;

    public boolean isShow() {
        return show;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getJsonStr() {
        return jsonStr;
    }
}
