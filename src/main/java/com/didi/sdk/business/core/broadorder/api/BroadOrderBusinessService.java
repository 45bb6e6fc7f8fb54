/*
 * Exposes the BroadOrderBusinessServiceProvider contract through one process-wide instance that
 * forwards every call to the implementation returned by services.ServiceLocator. That
 * implementation is looked up once, when the instance is built, and kept in provider. When none is
 * found, each method does nothing or returns false, null or 0 instead of throwing.
 */
package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.BusinessStatus;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

public final class BroadOrderBusinessService implements BroadOrderBusinessServiceProvider {

    /**
     * The field is final, so a later lookup never happens and an implementation registered
     * afterwards is not seen by this instance.
     */
    public final BroadOrderBusinessServiceProvider provider = services.ServiceLocator
            .getService(BroadOrderBusinessServiceProvider.class).getInstance();

    /**
     * Holder class whose static instance is created when the holder is first initialized, for
     * example on the first getInstance call. The language runs that initialization once and
     * thread-safely.
     */
    public static final class Singleton {
        public static final BroadOrderBusinessService instance = new BroadOrderBusinessService();

        private Singleton() {
        }
    }

    /**
     * Private, so the instance in Singleton is the only one.
     */
    private BroadOrderBusinessService() {
    }

    public static final BroadOrderBusinessService getInstance() {
        return Singleton.instance;
    }

    @Override
    public final void setRecoveryCallback(BroadOrderBusinessServiceProvider.RecoveryCallback callback) {
        if (provider != null) {
            provider.setRecoveryCallback(callback);
        }
    }

    @Override
    public final boolean handleIntent(FragmentActivity activity, Intent intent) {
        return provider != null && provider.handleIntent(activity, intent);
    }

    @Override
    public final BroadOrderBusinessConfig getBusinessConfig() {
        // Yields null when no provider was found, although the interface declares this result
        // @NonNull.
        return provider != null ? provider.getBusinessConfig() : null;
    }

    @Override
    public final boolean isOpen() {
        return provider != null && provider.isOpen();
    }

    @Override
    public final void setBusinessConfig(BroadOrderBusinessConfig config) {
        if (provider != null) {
            provider.setBusinessConfig(config);
        }
    }

    @Override
    public final void setCurrentStatus(int status) {
        if (provider != null) {
            provider.setCurrentStatus(status);
        }
    }

    @Override
    public final BroadOrderI getCurrentOrder() {
        return provider != null ? provider.getCurrentOrder() : null;
    }

    @Override
    public final IBroadOrderCache getCache() {
        return provider != null ? provider.getCache() : null;
    }

    /**
     * Same result as getCache, under a name that is not part of the interface.
     */
    public final IBroadOrderCache getBroadOrderCache() {
        return getCache();
    }

    @Override
    public final Object grabOrder(BroadOrderI order, NetRequestCallback<String> callback) {
        return provider != null ? provider.grabOrder(order, callback) : null;
    }

    @Override
    public final boolean checkActivity(Activity activity) {
        return provider != null && provider.checkActivity(activity);
    }

    @Override
    public final BusinessStatus.StatusListener getStatusListener() {
        return provider != null ? provider.getStatusListener() : null;
    }

    @Override
    public final int getOrderType(BroadOrder order) {
        // Falls back to 0 when no provider exists.
        return provider != null ? provider.getOrderType(order) : 0;
    }

    @Override
    public final boolean isEnabled() {
        return provider != null && provider.isEnabled();
    }

    @Override
    public final BigInteger getPriceAmount(BroadOrderI broadOrder, int cityFeeNeedNumLen) {
        // cityFeeNeedNumLen is passed through unchanged, and null is returned without a provider.
        return provider != null ? provider.getPriceAmount(broadOrder, cityFeeNeedNumLen) : null;
    }
}
