/*
 * Callback interface that reports a connection state change as an offline flag.
 */
package og

import annotations.PushApi

@PushApi
public interface ConnectionListener {

    public fun onConnectionChanged(isOffline: Boolean)
}
