/*
 * Password check page started by the SDK. It reports back through one static callback shared by
 * all instances. On success it shows a toast, waits 500 ms, sends the token details to the
 * callback and finishes the activity. Cancelling or closing sets RESULT_CANCELED and reports
 * Cancel. onInit drops the activity and clears the static callback only if it is still the one
 * seen when this page was built.
 */
package pay.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.R;
import com.fin.pay.pay.FinPayPageSDK;
import com.fin.pay.pay.model.pay.FinPaySDKCode;
import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fin.pay.pay.model.pay.FinPayWebParams;
import com.fin.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fin.pay.pay.util.FinPayTransUtil;
import com.fin.pay.web.FinPayWebActivity;

import util.UrlUtil;

import java.util.Map;

/**
 * 密码验证支付Presenter
 */
public class VerifyPwdPresenter extends PwdBasePresenter {
    public Activity activity;

    /**
     * Hash of the static callback taken at construction, so onInit can tell whether a later page
     * has replaced it.
     */
    public int callbackHash;

    /**
     * Static, so it outlives this page and is shared by every instance.
     */
    public static FinPayPageSDK.Callback sdkCallback;

    public boolean needAgreement = false;

    public VerifyPwdPresenter(Activity activity, FinPaySDKVerifyPwdPageParams params) {
        this.activity = activity;
        this.verifyParams = params;
        if (sdkCallback != null) {
            callbackHash = sdkCallback.hashCode();
        }

        if (params.agreementParams != null) {
            // True only when needOpenAgreement is "1" and agreementSelected is 1. For example, "1"
            // with 0 gives false.
            this.needAgreement = TextUtils.equals("1", params.agreementParams.needOpenAgreement) && 1 == params.agreementParams.agreementSelected;
        }
    }

    @Override
    public Context getPageContext() {
        // Gives null once onInit has run.
        return activity;
    }

    @Override
    public void handleVerifySuccess(final FinPayVerifyBaseResponse response) {
        dispatcher.showToast(getPageContext().getResources().getString(R.string.fin_pay_verify_success));
        dispatcher.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getSdkCallback() != null) {
                    // The Runnable reads the callback and activity when it runs, after 500 ms, so
                    // if onInit ran in between, the finish is skipped.
                    Map<String, String> extInfo = FinPayTransUtil.getExtInfo(response.data);
                    // 用户签署
                    if (verifyParams.agreementParams != null && !TextUtils.isEmpty(verifyParams.agreementParams.needOpenAgreement)) {
                        // The needAgreement flag is added only when the agreement settings have a
                        // non-empty needOpenAgreement. It then reads the current field, which
                        // setNeedAgreement may have changed.
                        UrlUtil.putParam(extInfo, "needAgreement", isNeedAgreement(VerifyPwdPresenter.this) ? "1" : "0");
                    }
                    UrlUtil.putParam(extInfo, "tokenType", "verifyPwd");
                    // Copies pay_password_token from the response extras into payPwdToken.
                    UrlUtil.putParam(extInfo, "payPwdToken", extInfo.get("pay_password_token"));
                    getSdkCallback().onComplete(FinPaySDKCode.Success, response.errmsg, extInfo);
                }
                if (getActivity(VerifyPwdPresenter.this) != null) {
                    getActivity(VerifyPwdPresenter.this).finish();
                }
            }
        }, 500L);
    }

    @Override
    public void onInit() {
        activity = null;
        // 仅当静态回调仍是本页面创建时的那个时才清除
        if (sdkCallback != null && sdkCallback.hashCode() == callbackHash) {
            setSdkCallback(null);
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        closePage();
    }

    public final void closePage() {
        // Finishes the activity when it is still held; Cancel is still reported to any callback
        // set.
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
        if (sdkCallback != null) {
            sdkCallback.onComplete(FinPaySDKCode.Cancel, "关闭验证页面", null);
        }
    }

    @Override
    public void onClose() {
        closePage();
    }


    @Override
    public void openAgreementInfo() {
        // 展示协议详情页
        if (verifyParams.agreementParams != null && !TextUtils.isEmpty(verifyParams.agreementParams.agreementInfoUrl)) {
            // The page token is used as the web ticket.
            String ticket = verifyParams.token;
            FinPayPageSDK.openNativeWeb(activity, verifyParams.agreementParams.agreementInfoUrl, ticket, null);
        }
    }

    public static void setSdkCallback(FinPayPageSDK.Callback cb) {
        sdkCallback = cb;
    }

    public static FinPayPageSDK.Callback getSdkCallback() {
        return sdkCallback;
    }

    @Override
    public void setNeedAgreement(boolean need) {
        needAgreement = need;
    }

    public static boolean isNeedAgreement(VerifyPwdPresenter presenter) {
        return presenter.needAgreement;
    }

    public static Activity getActivity(VerifyPwdPresenter presenter) {
        return presenter.activity;
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, Intent data) {
        // Both codes put the page back into its content state with loading hidden. 4097 is the
        // forget-password page opened below.
        if (requestCode == 4097) {
            if (view != null) {
                view.showContent();
                view.hideLoading();
            }
        } else if (requestCode == 4098) {
            if (view != null) {
                view.showContent();
                view.hideLoading();
            }
        }
    }

    @Override
    public void onPasswordCancel() {
        // 打开忘记密码Web页面
        FinPayPageSDK.addEmptyCallBack();
        // Opens nothing when there are no control settings or no forget-password URL.
        if (ctrlInfo != null && !TextUtils.isEmpty(ctrlInfo.forget_password_url)) {
            FinPayWebParams m = new FinPayWebParams();
            m.url = ctrlInfo.forget_password_url;
            m.ticket = verifyParams.token;
            Intent intent = new Intent();
            intent.putExtra("didipay_extra_key_model", m);
            intent.setClass(activity, FinPayWebActivity.class);
            // Request code 4097, so returning here goes through onPageResult to restore the view.
            activity.startActivityForResult(intent, 4097);
        }
    }
}
