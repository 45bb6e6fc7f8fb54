// Stand-in for the assistant SDK's result of running a voice action.
package com.didi.map.sdk.assistant.nav;

public class ActionExecResult {
    public int exeStatus;
}
