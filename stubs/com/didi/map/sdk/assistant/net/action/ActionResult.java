// Stand-in for the assistant SDK's action returned by the voice server: the action and its texts.
package com.didi.map.sdk.assistant.net.action;

public class ActionResult {
    public String action;
    public String action_Property;
    public String actionSkipTts;
    public String actionFailTts;
    public String keepListenTip;
    private String chatPurpose;

    public String getChatPurpose() {
        return chatPurpose;
    }
}
