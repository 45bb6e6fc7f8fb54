/*
 * Single no-argument callback. It carries no detail of which toggle changed.
 */
package com.didichuxing.apollo.sdk.observer;

/**
 * Told when the toggles' states have changed.
 */
public interface OnToggleStateChangeListener {
    void onStateChanged();
}
