// Stand-in for the assistant SDK's action made on the device when the voice server cannot be used.
package com.didi.map.sdk.assistant.net.action;

public class LocalErrorActionResult extends ActionResult {
    public int errorCode;
}
