/*
 * Pairs an integer error code with a callback that receives an optional message.
 */
package og

import annotations.PushApi

@PushApi
public interface ErrorHandler {

    public fun getErrorCode(): Int

    public fun onError(msg: String?)
}
