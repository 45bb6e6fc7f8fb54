/*
 * Event carrying a single ActionResult in a public field.
 */
package q5;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class NeedMultiTurnEvent {
    public ActionResult result;
}
