/*
 * Serves the broad order API mostly by forwarding to the BroadOrderManager singleton, which
 * handles the order cache, recovery callback, activity check, sound, showing state and price.
 * Intents go to SpeedOrderCardFragment and grab requests to BroadOrderBiz. setBusinessConfig
 * stores the config that getBusinessConfig later returns. The enabled state comes from a
 * ConfigCenter switch, and the nested resolver supplies page types for two fragment classes.
 */
package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.PageType;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessConfig;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.speedorder.SpeedOrderCardFragment;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

import annotations.Registration;

@Registration(BroadOrderBusinessServiceProvider.class)
public class BroadOrderBusinessServiceProviderImpl implements BroadOrderBusinessServiceProvider {
    /**
     * Maps two fragment classes to page type strings; any other fragment, and every activity, gets
     * null. The private constructor means instances are only made inside this provider.
     */
    public static class DriverPageTypeFetcher implements PageType.Resolver {
        private DriverPageTypeFetcher() {}

        @Override
        public String getFragmentPageType(Fragment fragment) {
            if (fragment instanceof SpeedOrderCardFragment) {
                return "broadorder_speed";
            }
            if (fragment instanceof BroadGrabOrderShowFragment) {
                return "broadorder_grab";
            }
            return null;
        }

        @Override
        public String getActivityPageType(Activity activity) {
            return null;
        }
    }

    public BroadOrderBusinessConfig businessConfig;

    public final PageType.Resolver pageTypeResolver = new DriverPageTypeFetcher();

    @Override
    public boolean handleIntent(FragmentActivity activity, @Nullable Intent intent) {
        // Returns tryShow's own result; nothing else is checked here.
        return SpeedOrderCardFragment.tryShow(activity, intent);
    }

    @Override
    @NonNull
    public BroadOrderBusinessConfig getBusinessConfig() {
        // Returns whatever setBusinessConfig last stored.
        return businessConfig;
    }

    @Override
    public boolean isEnabled() {
        // The switch is read from ConfigCenter on every call and not cached here.
        return ConfigCenter.getInstance().get("minetor_serialorder_perf").isEnabled();
    }

    @Override
    public void setBusinessConfig(@NonNull BroadOrderBusinessConfig broadOrderBusinessConfig) {
        this.businessConfig = broadOrderBusinessConfig;
        // The result is not used, so the call matters only for fetching the manager singleton once
        // the config is stored.
        BroadOrderManager.getInstance();
    }

    @Override
    public void setCurrentStatus(int s) {
        // A static field, so the value is shared by every provider instance and read through
        // ManualStatusFilter.
        ManualStatusFilter.manualStatus = s;
    }

    @Override
    public BroadOrderI getCurrentOrder() {
        return BroadOrderManager.getInstance().getOrderCache().getOrder();
    }

    @Override
    public IBroadOrderCache getCache() {
        return BroadOrderManager.getInstance().getOrderCache();
    }

    @Override
    public Object grabOrder(@NonNull BroadOrderI order, @NonNull final NetRequestCallback<String> callback) {
        // Passes null as the second argument and returns whatever requestStriveOrder returns; the
        // callback receives a string result.
        return BroadOrderBiz.requestStriveOrder(order, null, callback);
    }

    @Override
    public void setRecoveryCallback(RecoveryCallback recoveryCallback) {
        BroadOrderManager.getInstance().setRecoveryCallback(recoveryCallback);
    }

    @Override
    public boolean checkActivity(Activity targetActivity) {
        return BroadOrderManager.getInstance().checkActivity(targetActivity);
    }

    @Override
    @NonNull
    public PageType.Resolver getStatusListener() {
        // Returns the same resolver instance on every call.
        return pageTypeResolver;
    }

    @Override
    public int getOrderType(BroadOrder order) {
        // Plays the raw sound resource for this order through the manager and returns the
        // manager's int result.
        return BroadOrderManager.getInstance().playSound(
                order, R.raw.hh_broadorder_accept_succeed);
    }

    @Override
    public boolean isOpen() {
        // True while the manager reports that it is showing.
        return BroadOrderManager.getInstance().isShowing();
    }

    @Override
    public BigInteger getPriceAmount(BroadOrderI order, int riseType) {
        // The manager computes the amount for this order and riseType, and the value is returned
        // unchanged.
        return BroadOrderManager.getInstance().getPriceAmount(order, riseType);
    }
}
