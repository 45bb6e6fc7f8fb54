/*
 * Pairs an ActionResult with a state code: 1 for idle, 2 for running or 3 for done.
 */
package q5;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class ActionExecuteResultEvent {
    public static final int STATE_DONE = 3;
    public static final int STATE_IDLE = 1;
    public static final int STATE_RUNNING = 2;
    public ActionResult result;
    public int state;

    public ActionExecuteResultEvent(ActionResult result, int state) {
        this.result = result;
        this.state = state;
    }
}
