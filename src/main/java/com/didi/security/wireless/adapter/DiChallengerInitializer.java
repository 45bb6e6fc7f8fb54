/*
 * Starts ShootFragment with the given context, catching and ignoring any Throwable so it never
 * reaches the caller.
 */
package com.didi.security.wireless.adapter;

import android.content.Context;

import com.didichuxing.security.challenge.ShootFragment;

public class DiChallengerInitializer {

    public static void initialize(Context context) {
        try {
            ShootFragment.init(context);
        } catch (Throwable th) {
        }
    }

}
