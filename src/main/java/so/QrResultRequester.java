/*
 * Asks the business host what a scanned QR code resolves to. requestQrResult sends a GET to the
 * dGetQrUrl path, with the code as a URL-encoded qr_code parameter, and hands the response to the
 * caller's callback. requestQrResultAsync does the same from a background thread.
 */
package so;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.qrscan.view.NScannerQrResultResponse;
import com.didi.sdk.tools.utils.Schedulers;

public class QrResultRequester {

    public static void requestQrResult(String qrUrl, NetRequestCallback callback) {
        // Uri.encode percent-escapes characters such as '&' and '=' so that a scanned URL stays a
        // single parameter value.
        NetParam.Builder builder = new NetParam.Builder()
                .setHost(BusinessApi.getInstance().getHost())
                .setRequestType(NetRequestType.GET)
                .setPath("dGetQrUrl")
                .addParam("qr_code", Uri.encode(qrUrl));
        NetRequestManager.getInstance().request(builder.build(), callback);
    }

    public void requestQrResultAsync(@NonNull final String scanResult,
                                     final NetRequestCallback<NScannerQrResultResponse> callback) {
        Schedulers.runOnBackground(new Runnable() {
            @Override
            public void run() {
                requestQrResult(scanResult, callback);
            }
        });
    }
}
