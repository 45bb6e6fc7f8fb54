/*
 * Defers both showing and dismissing to a main-looper Handler, so each request runs as a posted
 * task instead of inline. The handler's queue is cleared before every post, so a show still
 * pending is dropped by a later dismiss, and a pending dismiss is dropped by a later show. When
 * the posted show runs, it does nothing if the FragmentManager is destroyed or this instance
 * already holds the tag. Otherwise it dismisses any other DialogFragment under that tag and adds
 * this one, allowing state loss.
 */
package nu;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 一个弹框的基类
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Shared by show and dismiss, so clearing it cancels whichever of the two is still queued.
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
                    // ignore
                }
            }
        });
    }

    @Override
    public void show(@NonNull final FragmentManager manager, String tag) {
        if (manager == null) {
            throw new IllegalArgumentException("manager is null");
        }
        // A null or empty tag falls back to a fixed default, so untagged dialogs replace one
        // another.
        final String finalTag = TextUtils.isEmpty(tag) ? "__didi_dialog" : tag;
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.isDestroyed()) {
                    return;
                }
                Fragment oldFragment = manager.findFragmentByTag(finalTag);
                if (oldFragment == BaseDialogFragment.this) {
                    return;
                }
                if (oldFragment != null && oldFragment instanceof DialogFragment) {
                    ((DialogFragment) oldFragment).dismissAllowingStateLoss();
                }
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(BaseDialogFragment.this, finalTag);
                transaction.commitAllowingStateLoss();
            }
        });

    }
}
