/*
 * Exposes a NetworkInfo2 through static INSTANCE; the constructor is private.
 */
package networkimpl

import app.network.NetworkInfo2

class NetworkInfoImpl private constructor() : NetworkInfo2 {

    companion object {
        @JvmStatic
        val INSTANCE = NetworkInfoImpl()
    }
}
