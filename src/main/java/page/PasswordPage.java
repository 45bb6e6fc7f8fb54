/*
 * Drives a payment password-entry page. When onPageClose runs, it builds the password view,
 * initializes VerifyManager with the page params, fetches an encryption key if none is cached, and
 * loads control info. The control info can prompt the user to set a password, show a lock message,
 * or force a key refresh. A submitted password goes through submitPassword to VerifyManager, and
 * success is handed to the subclass's handleVerifySuccess. Failures show an error state whose
 * retry clears the input, and each outcome is tracked through OmegaUtils events.
 */
package page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.R;
import com.fin.pay.pay.model.FinPayCtrlInfo;
import com.fin.pay.pay.model.FinPayEncKey;
import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fin.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fin.pay.pay.util.OmegaUtils;
import com.fin.pay.pay.view.FinPayPasswordView;
import com.fin.pay.pay.view.FinPayPasswordViewForCashier;
import com.fin.pay.pay.view.errorstate.FinPayErrorStateView;
import com.google.gson.Gson;

import d60.PayPage;
import callback.PayDetailInfo;
import event.EventManager;
import modesettings.PayView;
import pay.util.AgreementConverter;
import util.AgreementManager;
import util.EncKeyManager;
import pay.util.TaskRunner;
import verify.VerifyManager;

import java.util.HashMap;
import java.util.Map;

public abstract class PasswordPage extends PayPage<PayView> implements PayDetailInfo {
    public static final int FIRST_REQUEST_CODE = 0x1001;
    /**
     * Passed to startPasswordSetting when control info reports that no pay password exists.
     * onPageResult is empty here, so any result handling for it belongs to subclasses.
     */
    public static final int SET_PASSWORD_REQUEST_CODE = 0x1002;
    // Allows a single retry of the encryption key request after a failure.
    public static boolean keyRetryAllowed = true;

    /**
     * Holds FinPayPasswordViewForCashier or FinPayPasswordView, whichever onPageClose picks from
     * pageParams.
     */
    public PayView view;
    public FinPaySDKVerifyPwdPageParams pageParams;
    public FinPayCtrlInfo ctrlInfo;

    /**
     * Shared error handler for verify failures: retry returns to the content with an empty input,
     * and cancel forwards to onPasswordCancel, which subclasses can override.
     */
    public FinPayErrorStateView.ErrorStateListener errorListener = new FinPayErrorStateView.ErrorStateListener() {
        @Override
        public void onRetry() {
            pageView.showContent();
            pageView.resetInput();
        }

        @Override
        public void onCancel() {
            onPasswordCancel();
        }
    };

    @Override
    public void onPasswordSubmit(String psd) {

        Map<String, Object> params = new HashMap<>();
        OmegaUtils.addOmegaParams(params);
        OmegaUtils.trackEvent("fin_pay_xzf_resultwait_sw", params);

        // The loading state stays up until one of submitPassword's callbacks replaces it with
        // success handling or an error.
        pageView.showLoading();
        submitPassword(psd);
    }

    public abstract void handleVerifySuccess(FinPayVerifyBaseResponse response);

    /**
     * display_secretfreepay is 0 when the agreement switch is not "1". With the switch at "1", it
     * is 1 when checkStatus is 0 and 2 for any other status; for example, switch "1" with
     * checkStatus 3 gives 2.
     */
    public final void trackVerifyResult(String eventName, int result) {
        Map<String, Object> params = new HashMap<>();

        params.put("verifypaypwd_result", result);
        int discount = 0;
        boolean isCheck = TextUtils.equals("1", AgreementManager.getInstance().getSwitchValue());
        if (isCheck) {
            int checkStatus = AgreementManager.getInstance().getCheckStatus();
            discount = checkStatus == 0 ? 1 : 2;
        }

        params.put("display_secretfreepay", discount);
        OmegaUtils.addOmegaParams(params);
        OmegaUtils.trackEvent(eventName, params);
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onInit() {
        // onPageClose sets this event back to true once the view is built.
        EventManager.getInstance().putEvent("didipay_event_screen_shot", false);
    }

    @Override
    public void onPageClose() {

        if (getPageContext() == null) {
            return;
        }

        // The cashier variant is used only when source is 1 and agreement params exist, and the
        // agreement info is stored in AgreementManager first.
        if (pageParams != null &&
                pageParams.agreementParams != null &&
                pageParams.source == 1) {
            AgreementManager.getInstance().setAgreementInfo(AgreementConverter.toAgreementInfo(pageParams.agreementParams));
            view = new FinPayPasswordViewForCashier(getPageContext());
        } else {
            view = new FinPayPasswordView(getPageContext());
        }

        view.setPageListener(this);
        view.setCloseDrawable(R.drawable.didipay_title_close);
        setPageView(view);

        pageView.showLoading();
        // VerifyManager receives the page params here, before the key and control-info requests
        // below are sent through it.
        VerifyManager.getInstance().init(getPageContext(), pageParams);

        // A key is fetched now only if none is cached; handleCtrlInfo may still refresh an
        // existing key later.
        if (EncKeyManager.getInstance(getPageContext()).getEncKey() == null) {
            refreshEncKey();
        }

        loadCtrlInfo();
        EventManager.getInstance().putEvent("didipay_event_screen_shot", true);
    }

    @Override
    public void onPasswordCancel() {

    }

    public final void reportFailure(int code, String message) {
        Map<String, Object> toastMap = new HashMap<>();
        toastMap.put("errno", code);
        toastMap.put("errmsg", message);

        // The code and message are serialized as one JSON string so they fit in a single "toast"
        // tracking parameter.
        String toastInfo = new Gson().toJson(toastMap);

        Map<String, Object> params = new HashMap<>();
        params.put("toast", toastInfo);
        OmegaUtils.addOmegaParams(params);
        OmegaUtils.trackEvent("fin_pay_xzf_fail_sw", params);
    }

    public final void submitPassword(final String psd) {
        VerifyManager.getInstance().submitVerify(psd, new VerifyManager.VerifyCallback2() {
            @Override
            public void onSuccess2(FinPayVerifyBaseResponse response) {

                if (response.isSuccess()) {
                    trackVerifyResult("fin_pay_xzf_entcode_ck", 1);
                    PasswordPage.this.handleVerifySuccess(response);
                } else {

                    trackVerifyResult("fin_pay_xzf_entcode_ck", 0);

                    // This error code makes the page fetch a new encryption key before showing the
                    // error, so a retry is encrypted with the fresh key.
                    if (response.errno == 70009) {
                        refreshEncKey();
                    }

                    pageView.showError(800, response.errmsg, errorListener);
                }
            }

            @Override
            public void onFailure(int errno, String error) {
                pageView.showError(800, error, errorListener);
                reportFailure(errno, error);
                trackVerifyResult("fin_pay_xzf_entcode_ck", 0);
            }

        });
    }

    public void loadCtrlInfo() {

        VerifyManager.getInstance().fetchCtrlInfo(new VerifyManager.VerifyCallback2() {

            @Override
            public void onSuccess2(FinPayVerifyBaseResponse response) {
                // Content is shown even when the response carries no data, in which case
                // handleCtrlInfo is skipped.
                pageView.showContent();
                if (response != null && response.data != null) {
                    ctrlInfo = new Gson().fromJson(response.data.toString(), FinPayCtrlInfo.class);
                    handleCtrlInfo(ctrlInfo);
                }
            }

            @Override
            public void onFailure(int errno, String message) {
                // The retry listener calls loadCtrlInfo again, so each tap sends a new request
                // with the same callbacks.
                pageView.showError(errno, message, new FinPayErrorStateView.RetryListener() {
                    @Override
                    public void onRetry() {
                        loadCtrlInfo();
                    }
                });
            }
        });
    }

    public final void handleCtrlInfo(final FinPayCtrlInfo ctrlInfo) {

        // The checks are independent and not exclusive. If the password is both missing and
        // locked, both showError calls run in order, and a key refresh can follow either one.
        if (!ctrlInfo.has_pay_password) {
            pageView.showError(-1,
                    getPageContext().getResources().getString(R.string.fin_pay_set_psd),
                    new FinPayErrorStateView.RetryListener() {
                        @Override
                        public void onRetry() {
                            // The retry button doubles as the entry to password setup, opening
                            // set_password_url with SET_PASSWORD_REQUEST_CODE.
                            PasswordPage.this.startPasswordSetting(getPageContext(),
                                    ctrlInfo.set_password_url, SET_PASSWORD_REQUEST_CODE);
                        }
                    });
        }

        if (ctrlInfo.is_pay_password_locked) {
            pageView.showError(-1,
                    ctrlInfo.display_message,
                    new FinPayErrorStateView.RetryListener() {
                        @Override
                        public void onRetry() {
                            PasswordPage.this.onClose();
                        }
                    });
        }

        // The key is refreshed when the server asks for it or when the cached key has expired,
        // whether or not one of the error states above was shown.
        if (ctrlInfo.is_need_refresh_key
                || EncKeyManager.getInstance(getPageContext()).isExpired()) {
            refreshEncKey();
        }
    }

    public final void refreshEncKey() {
        // The request is posted to the main thread, so callers on any thread, including network
        // callbacks, can trigger a refresh.
        TaskRunner.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                VerifyManager.getInstance().queryDiscounts(new VerifyManager.VerifyCallback2() {
                    @Override
                    public void onSuccess2(FinPayVerifyBaseResponse response) {
                        if (response != null && response.data != null) {
                            // The queryDiscounts response data is parsed as a FinPayEncKey, and
                            // the cache is updated only when parsing yields a non-null key.
                            FinPayEncKey encKey = new Gson().fromJson(response.data.toString(), FinPayEncKey.class);
                            if (encKey != null) {
                                EncKeyManager.getInstance(getPageContext()).setEncKey(encKey);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // The flag is cleared before the retry, so a second consecutive failure
                        // stops without further requests.
                        if (keyRetryAllowed) {
                            keyRetryAllowed = false;
                            refreshEncKey();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClose() {

    }

}
