/*
 * Holds a bubble listener for later reads. It also forwards refresh to the assistant window
 * adapter it was built with.
 */
package tg;

import com.didi.sdk.business.core.assistantwindow.adapter.AssistantWindowAdapter;

import bubble.BubbleListener;

/**
 * Keeps the bubble listener of the assistant window and refreshes the window.
 */
public class WindowHelper {
    private final AssistantWindowAdapter adapter;
    private BubbleListener listener;

    public WindowHelper(AssistantWindowAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(BubbleListener listener) {
        this.listener = listener;
    }

    public BubbleListener getListener() {
        return listener;
    }

    public void refresh() {
        // When no adapter was given, refresh does nothing.
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
