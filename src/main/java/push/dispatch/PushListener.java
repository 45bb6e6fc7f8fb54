/*
 * Receives pushes for the type it returns; a null type makes registration ignore it.
 */
package push.dispatch;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

public interface PushListener {

    void onPush(String body, ExternalMessage.Action action, String type);

    DPushType pushType();
}
