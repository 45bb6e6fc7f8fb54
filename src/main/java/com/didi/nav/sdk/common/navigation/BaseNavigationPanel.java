/*
 * Abstract navigation panel base that keeps the construction Context and stores the callback given
 * to setCallbacks, so subclasses inherit that setter.
 */
package com.didi.nav.sdk.common.navigation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 导航面板的基类
 */
public abstract class BaseNavigationPanel implements DiDiNavigationContract.NavigationClickListener {

    @NonNull
    public final Context context;

    /**
     * Starts as null and setCallbacks may set it to null again, so subclasses must null-check it
     * before calling it.
     */
    @Nullable
    public DiDiNavigationContract.NavigationCallback listener;

    public BaseNavigationPanel(@NonNull Context context) {
        this.context = context;
    }


    @Override
    public void setCallbacks(DiDiNavigationContract.NavigationCallback listener) {
        this.listener = listener;
    }
}
