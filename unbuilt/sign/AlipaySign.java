/*
 * Runs a signing flow through the Alipay app. sign stores the listener and asks SignRequestHelper
 * for a sign result. On success, handleSignResult either reports a not-installed error carrying
 * the download URL, or opens the returned URL in an external activity. Installation is checked by
 * package name. handleSignResult sets waitingForReturn before its availability check, so either
 * path makes the next onResume call startDefaultRequest.
 */
package sign;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.SignChannel;
import com.didi.payment.sign.sdk.sign.SignRequestHelper;
import com.didi.payment.sign.sdk.sign.SignSdkBase;
import com.didi.payment.sign.utils.LogUtil;
import com.didi.payment.sign.utils.VersionUtil;

import org.json.JSONObject;

import rd.SignListener;

public class AlipaySign extends SignSdkBase implements SignChannel {
    /**
     * Set by handleSignResult and consumed once by onResume.
     */
    public boolean waitingForReturn = false;

    public AlipaySign(Context context) {
        super(context);
        // Assigns the fixed business type for this channel to a field inherited from SignSdkBase.
        bizType = 134;
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void sign(@NonNull SignParam signParam, SignListener listener) {
        signListener = listener;

        String newSignUrl = null;
        // Only bind type 13 forwards the caller's returnUrl as the new sign URL; every other bind
        // type passes null.
        if (signParam.bindType == 13) {
            newSignUrl = signParam.returnUrl;
        }

        // 下发签约
        SignRequestHelper.SignCallback signCallback = new SignRequestHelper.SignCallback() {
            @Override
            public void onSuccess(SignResult signResult) {
                handleSignResult(signResult);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                reportError(errorCode, msg);
            }
        };

        requestHelper.requestSign(signParam.channelId, signParam.bindType, null,
                signParam.callBackParams, newSignUrl, signCallback);
    }

    @Override
    public void onResume() {
        // Clearing the flag before the request means each handleSignResult triggers at most one
        // follow-up request.
        if (waitingForReturn) {
            waitingForReturn = false;
            startDefaultRequest();
        }
    }

    @Override
    public boolean isAvailable() {
        // Without a context the package lookup cannot run, so the channel reports itself
        // unavailable.
        if (context == null) {
            return false;
        }

        boolean isAppInstalled = VersionUtil.isAppInstalled(context, "com.eg.android.AlipayGphone");
        LogUtil.fi("AliPay", "Ali isAppInstalled = " + isAppInstalled);

        return isAppInstalled;
    }

    public final void handleSignResult(@NonNull SignResult signResult) {
        waitingForReturn = true;

        if (!isAvailable()) {
            String msg = context.getString(R.string.paymethod_dialog_alipay_not_install);
            String extra = null;
            // If building the JSON throws, the error is still sent with extra left null.
            try {
                JSONObject downloadJson = new JSONObject();
                downloadJson.put("url", signResult.downLoadUrl);
                extra = downloadJson.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The error carries the localized not-installed message and, when built, a JSON object
            // holding the download URL under "url".
            notifyError(-6, msg, extra);
        } else {
            // If newSignUrl is empty, this method only logs and calls no notify method.
            if (context != null && !TextUtils.isEmpty(signResult.newSignUrl)) {
                try {
                    final Uri uri = Uri.parse(signResult.newSignUrl);
                    final Intent it1 = new Intent(Intent.ACTION_VIEW, uri);
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context.
                    it1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it1);

                    LogUtil.fi("AliPay", "Ali sign signUrl = " + signResult.newSignUrl);
                    // Reached only if startActivity did not throw.
                    onSignPageOpened();
                } catch (Exception e) {
                    LogUtil.fi("AliPay", "Ali sign failure");
                }
            } else {
                LogUtil.fi("AliPay", "Ali sign failure");
            }
        }
    }
}
