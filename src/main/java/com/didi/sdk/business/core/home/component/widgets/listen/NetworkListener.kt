/*
 * Reacts to network changes for a HomeListenAssistantCardView. When the network returns, the card
 * is still attached and OnlineStateBusinessService reports online, it hides the card's top view
 * and normal card on the main thread and posts home event 32. When the network drops while online,
 * it asks the card view to show its unavailable state.
 */
package com.didi.sdk.business.core.home.component.widgets.listen

import android.view.View

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.home.HomeEventBus
import com.didi.sdk.business.core.home.R
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.tracklib.cache.network.INetworkManager

class NetworkListener(private val cardView: HomeListenAssistantCardView) : INetworkManager.NetworkStateListener {
    override fun onAvailable() {
        // Nothing happens once isDetached reports the card detached.
        if (!HomeListenAssistantCardView.isDetached(cardView)) {
            if (OnlineStateBusinessService.getInstance().isOnline()) {
                Schedulers.runOnMainThread {
                    // builds the Runnable and runs it on the main thread
                    Runnable {
                        cardView.findViewById<View>(R.id.listen_assistant_top_view).visibility = View.GONE
                        cardView.findViewById<View>(R.id.listen_card_normal).visibility = View.GONE
                    }.run()
                }
                // This runs on the calling thread right after the hide is scheduled, so it does
                // not wait for the views to change.
                HomeEventBus.notifyEvent(32)
            }
        }
    }

    override fun onUnavailable() {
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            HomeListenAssistantCardView.showNetworkUnavailable(cardView)
        }
    }
}
