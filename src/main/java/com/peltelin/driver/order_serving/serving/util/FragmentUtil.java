/*
 * Creates a Fragment from its class through the no-argument constructor, attaches the arguments
 * and hands it to the host to show.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.AppLogger;

/**
 * 打开服务中页面的子页面：按类创建 Fragment、带上参数，交给宿主显示
 */
public class FragmentUtil {

    public static void navigateToFragment(Class<? extends Fragment> fragmentClass, Bundle args, ICallBack host) {
        if (fragmentClass == null || host == null) {
            return;
        }
        Fragment fragment;
        try {
            // A class without an accessible no-argument constructor is logged and skipped, and the
            // host is never called.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            AppLogger.getInstance().error("FragmentUtil cannot create " + fragmentClass.getName(), e);
            return;
        }
        fragment.setArguments(args);
        host.showFragment(fragment);
    }
}
