package com.didichuxing.apollo.sdk.observer;

public interface OnToggleStateChangeListener {
}
