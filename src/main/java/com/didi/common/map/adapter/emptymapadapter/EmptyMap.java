/*
 * Implements MapDelegate with nothing but the context it was made with, kept in a public final
 * field.
 */
package com.didi.common.map.adapter.emptymapadapter;

import android.content.Context;

import delegate.MapDelegate;

/**
 * The empty vendor's map: used where no real map SDK is available, it draws nothing.
 */
public class EmptyMap implements MapDelegate {
    public final Context context;

    public EmptyMap(Context context) {
        this.context = context;
    }
}
