/*
 * Callback that receives one text message per onMessage call.
 */
package s8;

import annotations.Keep;

@Keep
public interface MessageCallback {

    void onMessage(String msg);
}
