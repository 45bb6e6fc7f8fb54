/*
 * Callback interface that receives an ActionResult through its single method.
 */
package app.navigation.core;

import com.didi.map.sdk.assistant.net.action.ActionResult;

/**
 * action result callback
 * **/
public interface ActionResultListener {
    void onActionResult(ActionResult information);
}
