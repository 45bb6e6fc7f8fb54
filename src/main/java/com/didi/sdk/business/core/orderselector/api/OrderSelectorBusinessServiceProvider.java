/*
 * Declares the order-selector service that other modules call: open or show the selector, ask
 * whether an order is being grabbed, read or replace the LiveData carrying its state and diversion
 * data, and get the resolver that names its pages. getInstance looks up the implementation through
 * the service locator.
 */
package com.didi.sdk.business.core.orderselector.api;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.PageNameProvider;

/**
 * The order-selector module's service, as the app registers it (META-INF/services): opens the
 * selector, holds its state and diversion data, and names its pages.
 */
public interface OrderSelectorBusinessServiceProvider {

    /** The registered service, or null. */
    static OrderSelectorBusinessServiceProvider getInstance() {
        return servicelocator.ServiceLocator.load(OrderSelectorBusinessServiceProvider.class).get();
    }

    /** The selector's state: whether it is open and grabbing. */
    class StateInfo {
        /**
         * Plain mutable fields; the holder is the value the state LiveData carries.
         */
        public boolean showing;
        public boolean striving;
    }

    /** Diversion of the driver to another order source. */
    class CyborgDiversionInfo {
        public boolean divert;
        public String url;
    }

    void openOrderSelector(int type, Context context, String productLevel, String custom, String estimateId, String price);

    void setStateLiveData(LiveData<StateInfo> stateInfo);

    LiveData<StateInfo> getStateLiveData();

    LiveData<CyborgDiversionInfo> getCyborgDiversionLiveData();

    void setCyborgDiversionLiveData(LiveData<CyborgDiversionInfo> cyborgDiversionInfo);

    void showOrderSelector(Activity activity);

    boolean isStrivingOrder();

    PageNameProvider.PageNameResolver getPageNameResolver();
}
