/*
 * Callback contract that receives a pushed message as a JSON string.
 */
package app.push.core;

import annotations.Keep;

@Keep
public interface PushListener {

    void deliver(String json);
}
