package com.peltelin.driver.order_serving.serving.component.bottombar.model;

import android.os.Bundle;

/**
 * Bottom bar event callback
 */
public interface IBottomBar {
    /**
     * Fired with a null bundle when the slide completes.
     */
    void onListenerAction(Bundle bundle);
}
