/*
 * A process-wide set of listeners that notifyEvent calls one after another with the event number.
 */
package com.didi.sdk.business.core.home

import java.util.concurrent.CopyOnWriteArraySet

/** Numbered events between the home page's parts (32: the listen card's state changed). */
object HomeEventBus {

    fun interface Listener {
        fun onEvent(event: Int)
    }

    /**
     * A copy-on-write set, so a listener may add or remove listeners while an event is being
     * delivered, and adding the same listener twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun notifyEvent(event: Int) {
        listeners.forEach { it.onEvent(event) }
    }
}
