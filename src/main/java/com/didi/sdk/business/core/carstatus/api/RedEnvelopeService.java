/*
 * A lazily created singleton that forwards red-envelope dialog creation to an implementation
 * located once through ServiceLocator.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

import services.ServiceLocator;

public final class RedEnvelopeService implements RedEnvelopeServiceProvider {
    public final RedEnvelopeServiceProvider provider;

    private RedEnvelopeService() {
        provider = ServiceLocator.getService(RedEnvelopeServiceProvider.class).get();
    }

    public final static RedEnvelopeService getInstance() {
        return Singleton.INSTANCE;
    }

    @Override
    public final DialogFragment createDialog(Context context, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData interceptData, DialogServiceProvider.ShootFragment object) {
        return provider != null ? provider.createDialog(context, interceptData, object) : null;
    }

    public static final class Singleton {
        public static final RedEnvelopeService INSTANCE = new RedEnvelopeService();
        private Singleton() {
        }
    }
}
