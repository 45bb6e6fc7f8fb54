/*
 * Declares a handler that takes an Android Context and a MessageInfo.
 */
package d70;

import android.content.Context;

import messages.MessageInfo;

public interface MessageProcessor {
    void processMessage(Context context, MessageInfo messageInfo);
}
