// Stand-in for the voice-assistant SDK's proxy of an action's result that it hands to the host's executor.
package com.didi.map.sdk.assistant.orangeproxy;

public class ActionResultProxy {
}
