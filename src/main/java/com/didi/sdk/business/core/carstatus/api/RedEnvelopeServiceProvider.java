/*
 * Declares the single factory call that the red-envelope facade delegates to.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

import annotations.Keep;

@Keep
public interface RedEnvelopeServiceProvider {
    /**
     * The returned fragment is handed back unchanged to callers of RedEnvelopeService.
     */
    DialogFragment createDialog(Context context, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData interceptData, DialogServiceProvider.ShootFragment object);
}
