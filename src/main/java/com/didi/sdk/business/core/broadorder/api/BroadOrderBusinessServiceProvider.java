/*
 * Declares what a BroadOrder business implementation offers: intent handling, configuration,
 * current status and order, cache access, the grab request, activity checks, order typing and
 * price amounts. BroadOrderBusinessService obtains an implementation through
 * services.ServiceLocator and forwards to it.
 */
package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import annotations.ServiceInterface;

import com.didi.sdk.business.api.BusinessStatus;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

@ServiceInterface
public interface BroadOrderBusinessServiceProvider {
    /**
     * Hooks for a recovery run: one when it starts and one for each way it ends, finished or
     * cancelled.
     */
    interface RecoveryCallback {

        void onRecoveryStarted();

        void onRecoveryFinished();

        void onRecoveryCancelled();
    }

    void setRecoveryCallback(RecoveryCallback callback);

    boolean handleIntent(FragmentActivity activity, @Nullable Intent intent);

    @NonNull
    BroadOrderBusinessConfig getBusinessConfig();

    boolean isOpen();

    void setBusinessConfig(@NonNull BroadOrderBusinessConfig businessConfig);

    void setCurrentStatus(int currentStatus);

    BroadOrderI getCurrentOrder();

    IBroadOrderCache getCache();

    Object grabOrder(@NonNull BroadOrderI order, @NonNull NetRequestCallback<String> callback);

    boolean checkActivity(Activity activity);

    @NonNull
    BusinessStatus.StatusListener getStatusListener();

    int getOrderType(BroadOrder order);

    boolean isEnabled();

    BigInteger getPriceAmount(BroadOrderI broadOrder, int cityFeeNeedNumLen);
}
