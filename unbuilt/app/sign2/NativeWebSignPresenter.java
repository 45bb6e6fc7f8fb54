/*
 * Runs a signing flow that opens a web page. startSign sends the channel and bind type to the
 * request helper. A success opens the returned sign URL in a native web page, and a failure
 * reports the code and message. The resultReceived flag links the two halves: resetSign starts a
 * new default request only after a success result has arrived.
 */
package app.sign2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.SignPresenter;
import com.didi.payment.sign.sdk.sign.SignRequestHelper;
import com.didi.payment.sign.sdk.sign.SignSdkBase;
import com.fin.pay.pay.FinPayPageSDK;

import fd.PrefsStore;

import java.util.HashMap;
import java.util.Map;

import rd.SignCallback;

public class NativeWebSignPresenter extends SignSdkBase implements SignPresenter {

    /**
     * Set only in openSignWeb and cleared only in resetSign.
     */
    public boolean resultReceived = false;

    public NativeWebSignPresenter(Context context) {
        super(context);
        // Set in the constructor, so the value is in place before startSign can make a request.
        bizType = 183;
    }

    @Override
    public void startSign(@NonNull final SignParam param, final SignCallback callback) {
        this.callback = callback;
        String channelId = param.channelId;
        SignRequestHelper.ResultListener listener = new SignRequestHelper.ResultListener() {
            @Override
            public void onSuccess(SignResult result) {
                dispatchSuccess(result);
            }

            @Override
            public void onFailure(int code, String bff) {
                dispatchFailure(code, bff);
            }
        };
        // The listener sends a success to openSignWeb through dispatchSuccess and a failure to
        // reportError through dispatchFailure.
        requestHelper.request(channelId, param.bindType, null, param.callBackParams, null, listener);
    }

    private void dispatchSuccess(SignResult result) {
        openSignWeb(result);
    }

    private void dispatchFailure(int code, String bff) {
        reportError(code, bff);
    }

    private void openSignWeb(@NonNull SignResult result) {
        // The flag is set even when the URL is empty, so resetSign will still start over
        // afterwards.
        resultReceived = true;
        String signUrl = result.signUrl;
        // If the URL is null or empty, no page opens and finishSign is never called.
        if (!TextUtils.isEmpty(signUrl)) {
            StringBuilder append = new StringBuilder(signUrl);
            // add additional parameters to url
            Map<String, String> params = new HashMap<>();
            params.put("utmSource", "pigApp");
            params.put("utmMedium", "pigPay");
            params.put("utmCampaign", "agreementPay");
            params.put("utmContent", "paySetting");
            params.put("channelId", "6019602014086021");

            // Each pair is appended with a leading "&": a sign URL S becomes S&utmSource=pigApp...
            // with five pairs. HashMap does not fix an iteration order, so the pairs may appear in
            // any order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                append.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }

            // Passes the saved "token" preference along with the built URL. finishSign runs right
            // after the page opens, without waiting for that page to return.
            FinPayPageSDK.openNativeWeb(context, append.toString(), PrefsStore.getString(context, "token"), null);
            finishSign();
        }
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void resetSign() {
        // When no result has arrived, the call does nothing. Otherwise the flag is cleared before
        // startDefaultRequest, so a second reset does not start another request.
        if (resultReceived) {
            resultReceived = false;
            startDefaultRequest();
        }
    }

    @Override
    public boolean isNativeSign() {
        return true;
    }
}
