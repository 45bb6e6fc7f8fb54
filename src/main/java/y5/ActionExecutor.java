/*
 * Runs an action given a result proxy and returns its outcome.
 */
package y5;

import com.didi.map.sdk.assistant.orangeproxy.ActionResultProxy;

public interface ActionExecutor {
    ActionResult2 execute(ActionResultProxy proxy);
}
