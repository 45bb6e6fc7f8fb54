/*
 * Converts the ddpayModel of the prepay info into FinPaySDKPayParams, adding the token and payMode
 * from getPayConfig(), a device number and fixed extra info, then hands them to FinPayTask. The
 * SDK reports back through three callbacks. Cancel maps to error 1 and PAY_CANCEL, failure to
 * error 0 and PAY_FAIL, and success to onComplete and PAY_SUCCESS.
 */
package com.kf.universal.pay.sdk.method.finpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fin.pay.pay.FinPayTask;
import com.fin.pay.pay.model.pay.FinPaySDKPayParams;
import com.kf.universal.base.utils.PayBaseParamUtil;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.DidipayModel;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

import java.util.HashMap;
import java.util.Map;

public class FinPayMethod<T extends PrepayInfo> extends PayMethod {

  public FinPayMethod(Context context) {
    super(context);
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
  public int getPayType() {
    return 182;
  }

  @Override
  public void doPay(PrepayInfo info) {
    DidipayModel ddpayModel = info.ddpayModel;
    // A missing model returns at once, and no callback or third-party result is fired.
    if (ddpayModel == null) return;

    FinPaySDKPayParams params = new FinPaySDKPayParams();
    params.token = getPayConfig().token;
    params.merchant_id = ddpayModel.merchant_id;
    params.prepay_id = ddpayModel.prepayid;
    params.out_trade_no = ddpayModel.out_trade_no;
    params.sign = ddpayModel.sign;
    params.sign_type = ddpayModel.sign_type;
    params.timestamp = ddpayModel.timeStamp;
    params.noncestr = ddpayModel.nonceStr;
    try {
      // If the lookup throws, device_no falls back to an empty string and the payment still goes
      // ahead.
      params.device_no = PayBaseParamUtil.getStringParam(mContext, "suuid");
    } catch (Exception e) {
      params.device_no = "";
      e.printStackTrace();
    }

    // The same fixed tracking and channel values are sent on every payment; nothing from info
    // changes them.
    Map<String, String> map = new HashMap<>();
    map.put("utmSource", "pigApp");
    map.put("utmMedium", "pigPay");
    map.put("utmCampaign", "checkstand");
    map.put("utmContent", "addNewCard");
    map.put("channelId", "6019602029272969");
    params.extInfo = map;

    FinPayTask.getInstance().pay(
            mContext,
            params,
            getPayConfig().payMode, new FinPayTask.CallBack() {
              @Override
              public void onCancel() {
                notifyError(1, "");
                notifyThirdPayResult(ThirdPayResult.PAY_CANCEL);
              }

              @Override
              public void onFailed() {
                notifyError(0, "");
                notifyThirdPayResult(ThirdPayResult.PAY_FAIL);
              }

              @Override
              public void onSuccess() {
                // Unlike the error paths, onComplete is called directly on whatever thread the SDK
                // uses for onSuccess, not posted to the main looper.
                if (mCallBack != null) {
                  mCallBack.onComplete();
                }
                notifyThirdPayResult(ThirdPayResult.PAY_SUCCESS);
              }
            }
    );
  }

  @Override
  public <T> boolean isValidParams(T params) {
    // Every params value passes, null included; the only guard is the ddpayModel null check in
    // doPay.
    return true;
  }

  public final void notifyError(final int errCode, final String msg) {
    // Posting to the main looper keeps onError on the UI thread, whichever thread the SDK used to
    // call back.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (mCallBack == null) {
          return;
        }
        mCallBack.onError(errCode, msg);
      }
    });
  }

}
