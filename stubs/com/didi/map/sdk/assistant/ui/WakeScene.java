// Stand-in for the assistant SDK's wake scenes: what the assistant offers when it wakes during navigation.
package com.didi.map.sdk.assistant.ui;

public enum WakeScene {
    AVOID_JAM("要躲避拥堵吗？", "\"wake_scene\":\"avoid_jam\"", "，要换到躲避拥堵的路线吗？", true, false),
    FAST_ROUTE("要换到更快的路线吗？", "\"wake_scene\":\"fast_route\"", "，要换到更快的路线吗？", true, false),
    RAPID_CHARGE("要去附近的快充站吗？", "\"wake_scene\":\"rapid_charge\"", "，要去附近的快充站吗？", false, true);

    private final String listenTip;
    private final String jsonFragment;
    private final String suffixText;
    private final boolean changeRoute;
    private final boolean changeDest;

    WakeScene(String listenTip, String jsonFragment, String suffixText, boolean changeRoute, boolean changeDest) {
        this.listenTip = listenTip;
        this.jsonFragment = jsonFragment;
        this.suffixText = suffixText;
        this.changeRoute = changeRoute;
        this.changeDest = changeDest;
    }

    public String getListenTip() {
        return listenTip;
    }

    /** The scene as "key":value pairs for the request JSON. */
    public String getJsonFragment() {
        return jsonFragment;
    }

    public String getSuffixText() {
        return suffixText;
    }

    public boolean isChangeRoute() {
        return changeRoute;
    }

    public boolean isChangeDest() {
        return changeDest;
    }
}
