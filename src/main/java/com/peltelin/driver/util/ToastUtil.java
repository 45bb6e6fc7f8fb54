/*
 * Both public entry points reach the same private show, so errors and info messages look alike.
 */
package com.peltelin.driver.util;

import android.text.TextUtils;

import com.didi.sdk.business.api.ToastHelper;

/**
 * 提示：错误和普通信息，空文案不提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showInfo(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        // Null and "" are dropped here, so callers need not check before calling.
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance().showToast(msg);
        }
    }
}
