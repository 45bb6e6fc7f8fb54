/*
 * Starts a payment from the zfbParams pay string on a new worker thread. A string starting with
 * the alipays scheme is opened as an activity, and completion arrives later through a local
 * broadcast. Any other string goes to the Alipay SDK PayTask, and its resultStatus is mapped onto
 * the callback and a ThirdPayResult. Errors and completion are posted to the main looper, so
 * mCallBack from PayMethod always runs on the UI thread. Cancel is reported as error code 1 and
 * failure as 0.
 */
package com.kf.universal.pay.sdk.method.alipay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.AliPayModel;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

public class AliPayMethod<T extends PrepayInfo> extends PayMethod {

  /**
   * The local broadcast that aliSignBR waits for once the scheme activity has been launched.
   */
  private final String ALISIGNBR_ACTION = "com.xiaojukeji.action.EXTERNAL_INTENT";
  private final String PAY_STRING_ALIPAYS = "alipays://platformapi/startapp";

  private final String CODE_SUCCESS = "9000";
  private final String CODE_CANCEL = "6001";
  private final String CODE_PROCESSING = "8000";
  private final String CODE_UNKNOW = "6004";

  public AliPayMethod(Context context) {
    super(context);
  }

  @Override
  public int getPayType() {
    return 128;
  }

  @Override
  public int getRequestCode() {
    return 0;
  }

  @Override
  public <T> boolean isSupported(T object) {
    return true;
  }

  @Override
  public void doPay(PrepayInfo info) {
    final PrepayInfo paymethodormparams = info;

    Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        AliPayModel payInfo = paymethodormparams.zfbParams;

        // With no model or an empty string, the thread ends without any callback, so the caller
        // hears nothing.
        if (payInfo == null || TextUtils.isEmpty(payInfo.payString)) {
          return;
        }
        if (payInfo.payString.startsWith(PAY_STRING_ALIPAYS)) {
          startScheme(payInfo.payString);
        } else {
          payWithPayTask(payInfo.payString);
        }
      }
    };

    // PayTask.pay blocks until the user finishes, so the work stays off the main thread;
    // startScheme also runs on this worker thread.
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  @Override
  public <T> boolean isValidParams(T params) {
    // A null params passes the cast and returns false; a non-PrepayInfo object throws
    // ClassCastException.
    PrepayInfo accParams = (PrepayInfo) params;
    if (accParams == null || accParams.zfbParams == null) {
      return false;
    }
    return true;
  }

  /**
   * Any broadcast with the action counts as completion, whatever its extras. The receiver
   * unregisters itself first, so a repeated broadcast cannot complete the payment twice.
   */
  private BroadcastReceiver aliSignBR = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
              aliSignBR);
      notifyComplete();
    }
  };

  public final void payWithPayTask(String payInfo) {
    // mContext must be an Activity here, because PayTask is built from one.
    String result = new PayTask((Activity) mContext).pay(payInfo, true);
    AliPayResult payResult = new AliPayResult(result);
    String resultInfo = payResult.getResult();
    String resultStatus = payResult.getResultStatus();
    LogUtil.fi("AliPayMethod", "pay result: resultInfo:" + resultInfo + " resultStatus:" + resultStatus);

    // resultStatus 为9000代表支付成功，6001代表支付取消，8000代表处理中，6004代表未知状态
    if (TextUtils.equals(resultStatus, CODE_SUCCESS)) {
      // 该笔订单支付成功
      notifyComplete();
      // For example, the raw result "resultStatus={9000};result={...};memo={}" parses to status
      // 9000 and ends here.
      notifyThirdPayResult(ThirdPayResult.PAY_SUCCESS);
    } else if (TextUtils.equals(resultStatus, CODE_CANCEL)) {
      // 该笔订单支付取消
      notifyError(1, "");
      notifyThirdPayResult(ThirdPayResult.PAY_CANCEL);
    } else if (TextUtils.equals(resultStatus, CODE_PROCESSING) || TextUtils.equals(resultStatus, CODE_UNKNOW)) {
      // 该笔订单支付处理中或该笔订单处于未知状态
      notifyComplete();
      // Both statuses still fire onComplete, so onComplete alone does not prove payment; only the
      // PAY_UNKNOW result tells these apart from success.
      notifyThirdPayResult(ThirdPayResult.PAY_UNKNOW);
    } else {
      // 其他情况统一按支付失败处理
      notifyError(0, "");
      // A null status also ends up here, as when the raw result was empty or had no resultStatus
      // entry.
      notifyThirdPayResult(ThirdPayResult.PAY_FAIL);
    }
  }

  public final void startScheme(String scheme) {
    try {
      // Registering before startActivity means a broadcast sent as soon as the other app returns
      // is not missed.
      IntentFilter filter = new IntentFilter(ALISIGNBR_ACTION);
      LocalBroadcastManager.getInstance(mContext)
              .registerReceiver(aliSignBR, filter);

      Intent intent = new Intent();
      // The intent carries only a data URI. If no activity handles it, startActivity throws, and
      // the catch below reports error 0.
      intent.setData(Uri.parse(scheme));
      mContext.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      notifyError(0, "");
    }
  }

  public final void notifyError(final int errCode, final String msg) {
    // mCallBack is read when the runnable runs, not when it is posted, so a callback cleared in
    // between gets nothing.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (mCallBack == null) {
          return;
        }
        mCallBack.onError(errCode, msg);
        LogUtil.fi("AliPayMethod", "errCode: " + errCode + ", msg: " + msg);
      }
    });
  }

  public final void notifyComplete() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (mCallBack == null) {
          return;
        }
        mCallBack.onComplete();
        LogUtil.fi("AliPayMethod", "AliPayMethod notifyComplete");
      }
    });
  }
}
