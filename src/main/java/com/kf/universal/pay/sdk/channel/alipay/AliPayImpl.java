/*
 * Wraps the Alipay channel: verify and sign open a URL in an external activity, pay2 runs the
 * Alipay SDK payment on a worker thread, and isAppInstalled checks for the Alipay package. Every
 * reported outcome goes through notifyResult, which builds an AliPayResult and posts it to the
 * main thread, where the callback from setCallback receives it. verify and sign report only
 * failures; a successful launch produces no callback.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.util.ThirdPayUtil;

/**
 * <h3>Description</h3>
 * 支付宝，sdk，interface实现
 */
public class AliPayImpl implements IAliPayApi {
    public static final String TAG = "AliPay";

    /**
     * Used only by isAppInstalled; verify and sign use the context passed to them.
     */
    public Context context;
    /**
     * Read when the posted result runs, not when it is posted, so clearing it in between drops
     * that result.
     */
    public IAliPayCallback callback;

    public AliPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void verify(Context context, String verifyUrl) {
        if (context == null || TextUtils.isEmpty(verifyUrl)) {
            LogUtil.fi(TAG, "Ali verify failure");
            notifyResult(AliPayResult.resultUnknown);
            return;
        }

        try {
            Uri uri = Uri.parse(verifyUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Needed because the context may not be an Activity, and Android requires this flag to
            // start an activity from one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            LogUtil.fi(TAG, "Ali verify verifyUrl = " + verifyUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali verify failure");
            notifyResult(AliPayResult.resultUnknown);
        }
    }

    @Override
    public void setCallback(IAliPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void clearCallback() {
        this.callback = null;
    }

    @Override
    public void sign(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            LogUtil.fi(TAG, "Ali sign failure");
            notifyResult(AliPayResult.resultUnknown);
            return;
        }

        try {
            Uri uri = Uri.parse(signUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            LogUtil.fi(TAG, "Ali sign signUrl = " + signUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali sign failure");
            notifyResult(AliPayResult.resultUnknown);
        }
    }

    @Override
    public void pay2(final Activity activity, final String payString) {
        if (TextUtils.isEmpty(payString)) {
            LogUtil.fi(TAG, "Ali pay failure");
            notifyResult(AliPayResult.resultUnknown);
            return;
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String resultMap = alipay.pay(payString, true);
                // The raw SDK string is parsed into a code and a memo-based message, which
                // notifyResult copies into a fresh result.
                AliPayResult payResult = new AliPayResult(resultMap);
                // 回调
                notifyResult(payResult.resultCode, payResult.resultMsg);

                LogUtil.fi(TAG, "Ali pay payString = " + payString);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        // PayTask.pay blocks until the payment finishes, so it runs here rather than on the
        // calling thread.
        payThread.start();
    }

    @Override
    public boolean isAppInstalled() {
        if (context == null) {
            return false;
        }

        boolean installed = ThirdPayUtil.isAppInstalled(
                context,
                AliPayConstant.packageName
        );

        LogUtil.fi(TAG, "Ali isAppInstalled = " + installed);

        return installed;
    }

    public final void notifyResult(int errCode, String... errStr) {
        final AliPayResult result = new AliPayResult();
        result.resultCode = errCode;
        // Only the first extra string is used; with none, resultMsg keeps its empty default.
        if (errStr != null && errStr.length >= 1) {
            result.resultMsg = errStr[0];
        }
        LogUtil.fi(TAG, "Ali onAliPayResult errCode = " + result.resultCode + " errStr =  " + result.resultMsg);

        // Posting to the main looper means callers on any thread, including the pay worker, get
        // the callback on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
