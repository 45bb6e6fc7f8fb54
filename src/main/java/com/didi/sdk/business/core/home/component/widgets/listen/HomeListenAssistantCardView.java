/*
 * Inflates the listen-assistant layout into itself and creates its own network manager. It
 * registers its NetworkListener on attach and removes it on detach, so network events reach the
 * card only while it is in a window. The static helpers take the card as an argument: one tests
 * whether it is detached, the other switches it to the network-unavailable text.
 */
package com.didi.sdk.business.core.home.component.widgets.listen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.home.R;
import com.didichuxing.tracklib.cache.network.INetworkManager;
import com.didichuxing.tracklib.cache.network.NetworkManager;

/**
 * Holds the home listen-assistant card; while attached it follows the network through a {@link NetworkListener}.
 */
public class HomeListenAssistantCardView extends FrameLayout {
    private final INetworkManager networkManager;
    /**
     * Built with this card, so each card has its own listener and the same instance is added and
     * removed.
     */
    private final NetworkListener networkListener = new NetworkListener(this);

    public HomeListenAssistantCardView(Context context) {
        this(context, null);
    }

    public HomeListenAssistantCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views sit directly under this FrameLayout and
        // findViewById on the card finds them.
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_listen_assistant, this, true);
        networkManager = new NetworkManager(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        networkManager.addNetworkStateListener(networkListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        networkManager.removeNetworkStateListener(networkListener);
        super.onDetachedFromWindow();
    }

    /** A card no longer in a window takes no network events. */
    public static boolean isDetached(HomeListenAssistantCardView card) {
        return !card.isAttachedToWindow();
    }

    /** Shows the normal card with the network-unavailable text. */
    public static void showNetworkUnavailable(HomeListenAssistantCardView card) {
        // Posted, so the views change on the UI thread whatever thread calls this. Each view is
        // looked up by id and skipped if the layout lacks it, so a missing title still lets the
        // normal card show.
        card.post(() -> {
            View normal = card.findViewById(R.id.listen_card_normal);
            TextView title = card.findViewById(R.id.normal_card_title);
            if (title != null) {
                title.setText(R.string.hh_home_listen_network_unavailable);
            }
            if (normal != null) {
                normal.setVisibility(View.VISIBLE);
            }
        });
    }
}
