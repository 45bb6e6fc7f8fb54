/*
 * Contract for looking up toggles by name and for adding or removing listeners that hear
 * toggle-state changes.
 */
package com.didichuxing.apollo.sdk.swarm;

import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

/**
 * 提供Toggle服务
 */
public interface ToggleService {
    Boolean allow(String toggleName);

    IToggle getToggle(String toggleName);

    void addListener(OnToggleStateChangeListener listener);

    void removeListener(OnToggleStateChangeListener listener);
}
