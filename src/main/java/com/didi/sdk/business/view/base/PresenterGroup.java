/*
 * Adds the page's argument bundle to the base presenter; the bundle is kept as given and never
 * changed here.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/**
 * A page's presenter, made with the page's context and arguments.
 */
public abstract class PresenterGroup<V> extends IPresenter<V> {

    public final Bundle bundle;

    public PresenterGroup(Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
    }
}
