/*
 * Defers showing and dismissing the dialog to the main thread through one handler per instance.
 * Both show and dismiss first clear every pending post on that handler, so only the latest call
 * runs: a dismiss issued before a queued show executes cancels that show. Both paths use the
 * state-loss-tolerant variants, so they can be called after the host has saved its state.
 */
package com.kf.universal.base.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Shared by show and dismiss; clearing it lets a newer call replace a queued one.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseDialogFragment.super.dismissAllowingStateLoss();
                } catch (Exception e) {
                    //do nothing
                }
            }
        });
    }

    @Override
    public void show(final FragmentManager manager, String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = "dialog";
        }
        handler.removeCallbacksAndMessages(null);
        final String tagForPost = tag;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A destroyed manager can no longer commit transactions, so the show is dropped.
                if (manager.isDestroyed()) {
                    return;
                }

                Fragment fragment = manager.findFragmentByTag(tagForPost);
                if (fragment == BaseDialogFragment.this) {
                    return;
                }
                if (fragment != null && fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(BaseDialogFragment.this, tagForPost);
                ft.commitAllowingStateLoss();
            }
        });
    }
}
