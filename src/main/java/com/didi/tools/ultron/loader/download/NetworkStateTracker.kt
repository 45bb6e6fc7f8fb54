/*
 * The callback is registered in the constructor, so a listener added later hears only about
 * changes that happen after it is added; the current state is never replayed to it. Listeners are
 * stored copy-on-write, so they can be added while a notification is running.
 */
package com.didi.tools.ultron.loader.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the default network and tells its listeners whether it is connected and whether the
 * system validated that it reaches the internet.
 */
internal class NetworkStateTracker(context: Context) {

    interface Listener<T> {
        fun onStateChanged(state: T?)
    }

    class State(val isConnected: Boolean, val isValidated: Boolean)

    private val listeners = CopyOnWriteArrayList<Listener<State>>()

    init {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        /**
         * registerDefaultNetworkCallback needs API 24 and the ACCESS_NETWORK_STATE permission. Its
         * callbacks do not arrive on the main thread, so listeners must not assume they do.
         */
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                // Any capability change counts as connected. Validated reports whether the
                // system's internet check passed, so a captive portal shows as connected but not
                // validated.
                notifyListeners(State(true, caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)))
            }

            override fun onLost(network: Network) {
                // When the default network is lost, both flags are reported as false.
                notifyListeners(State(false, false))
            }
        })
    }

    fun addListener(listener: Listener<State>) {
        listeners.add(listener)
    }

    private fun notifyListeners(state: State) {
        listeners.forEach { it.onStateChanged(state) }
    }
}
