/*
 * Adds the speed-order card over the given activity's content view, but only while the
 * broadcast-order manager reports a showing state and the activity is still alive.
 */
package com.didi.sdk.business.core.broadorder.view.speedorder;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;

/**
 * 极速单卡片：有待处理的播单时在当前页面上显示。
 */
public class SpeedOrderCardFragment extends BroadGrabOrderShowFragment {
    public static final String TAG = "SpeedOrderCardFragment";

    /** 有待处理的播单且页面还在时显示卡片，返回是否已处理。 */
    public static boolean tryShow(FragmentActivity activity, @Nullable Intent intent) {
        // A null or finishing activity, or no showing state, returns false so the caller handles
        // the case itself.
        if (activity == null || activity.isFinishing() || !BroadOrderManager.getInstance().isShowing()) {
            return false;
        }
        // The tag lookup stops repeat calls from stacking a second card, and true comes back
        // whether the card was just added or was already there.
        if (activity.getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SpeedOrderCardFragment(), TAG)
                    .commitAllowingStateLoss();
        }
        return true;
    }
}
