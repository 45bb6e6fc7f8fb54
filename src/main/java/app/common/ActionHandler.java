/*
 * Contract for dispatching an action with its context, JSON parameters and a Runnable callback.
 */
package app.common;

import org.json.JSONObject;

import action.ActionContext;

public interface ActionHandler {

    void dispatch(ActionContext context, JSONObject params, Runnable callback);
}
