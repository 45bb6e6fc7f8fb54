package com.didi.nav.sdk.common.widget.full;

/**
 * Close callback of the full navigation panel, handed through the default view to its inner panel.
 */
public interface NavCloseCallback {
}
