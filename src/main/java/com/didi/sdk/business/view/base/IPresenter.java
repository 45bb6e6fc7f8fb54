/*
 * Holds the context the presenter was made with and the view it is given, and offers empty
 * lifecycle hooks for subclasses to override.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/**
 * The presenter side of a page component. The component gives it its view before onCreate; the
 * page's lifecycle reaches it through the component.
 */
public abstract class IPresenter<V> {

    /**
     * context and mContext always hold the same object, and setView keeps view and mView equal.
     */
    public final Context context;
    public final Context mContext;
    public V view;
    public V mView;

    public IPresenter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public void setView(V view) {
        this.view = view;
        this.mView = view;
    }

    public V getView() {
        return view;
    }

    public void onCreate(Bundle bundle) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
