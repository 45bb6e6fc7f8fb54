/*
 * Starts activities for result and hands each result to a callback instead of the caller's
 * onActivityResult. It attaches a headless fragment under TAG: a platform RouterFragment for a
 * plain Activity, or an androidx RouterFragmentV4 for a FragmentActivity. launch passes the intent
 * to that fragment, which keys the callback by a request code and calls it from its own
 * onActivityResult. The constructor is chosen by the static type of the argument, so a
 * FragmentActivity passed as Activity gets the platform fragment. Lookup by tag lets several
 * launchers on one activity share a single fragment.
 */
package com.kf.universal.base.router;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * activity startActivityForResult 帮助类，兼容androidx
 *
 */
public class ActivityLauncher {

    /**
     * The same tag is used in both fragment managers, each of which searches only its own
     * fragments.
     */
    public static final String TAG = "ActivityLauncher";

    public Context context;

    public RouterFragment routerFragment;

    public RouterFragmentV4 routerFragmentV4;

    public ActivityLauncher(Activity activity) {
        context = activity;
        // This must run on the main thread, because attachRouterFragment calls
        // executePendingTransactions.
        routerFragment = attachRouterFragment(activity);
    }

    public ActivityLauncher(FragmentActivity activity) {
        context = activity;
        routerFragmentV4 = attachRouterFragmentV4(activity);
    }

    /**
     * The fragment must be attached, since its activity is dereferenced; an androidx Fragment
     * returns a FragmentActivity, so this takes the RouterFragmentV4 path.
     */
    public static ActivityLauncher fromFragment(Fragment fragment) {
        return create(fragment.getActivity());
    }

    public static ActivityLauncher create(Activity activity) {
        return new ActivityLauncher(activity);
    }

    public static ActivityLauncher create(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    public final RouterFragment findRouterFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        return (RouterFragment) fm.findFragmentByTag(TAG);
    }

    public final RouterFragmentV4 findRouterFragmentV4(FragmentActivity activity) {
        androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
        return (RouterFragmentV4) fm.findFragmentByTag(TAG);
    }

    public final RouterFragment attachRouterFragment(Activity activity) {

        RouterFragment routerFragment = findRouterFragment(activity);

        if (routerFragment == null) {
            routerFragment = RouterFragment.newInstance();
            FragmentManager fm = activity.getFragmentManager();
            // commitAllowingStateLoss lets attaching proceed after the activity's state is saved
            // instead of throwing. executePendingTransactions then adds the fragment at once, so a
            // launcher created right after finds it by tag instead of adding a duplicate, and the
            // fragment is added before startActivityForResult is called on it.
            fm.beginTransaction().add(routerFragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

        return routerFragment;
    }

    public final RouterFragmentV4 attachRouterFragmentV4(FragmentActivity activity) {

        RouterFragmentV4 routerFragment = findRouterFragmentV4(activity);

        if (routerFragment == null) {
            routerFragment = RouterFragmentV4.newInstance();
            androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
            fm.beginTransaction().add(routerFragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

        return routerFragment;
    }

    public void launch(Class<?> clazz, Callback callback) {
        Intent intent = new Intent(context, clazz);
        launch(intent, callback);
    }

    /**
     * The androidx fragment is checked first, but each constructor sets only one of the two
     * fields.
     */
    public void launch(Intent intent, Callback callback) {
        if (routerFragmentV4 != null) {
            routerFragmentV4.startActivityWithCallback(intent, callback);
        } else if (routerFragment != null) {
            routerFragment.startActivityWithCallback(intent, callback);
        } else {
            throw new RuntimeException("please do init first!");
        }
    }

    /**
     * Receives the result code and the Intent from the fragment's onActivityResult; data may be
     * null when the started activity set none.
     */
    public interface Callback {
        void onResult(int resultCode, Intent data);
    }
}
