// Stand-in for the payment SDK's page entry: a plain stand-in; opening its web page just opens the URL in a browser, and callbacks are kept.
package com.fin.pay.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fin.pay.pay.model.pay.FinPaySDKCode;

import java.util.Map;

public class FinPayPageSDK {
    private static volatile Callback callback;

    public interface Callback {
        void onComplete(FinPaySDKCode code, String message, Map<String, String> extInfo);
    }

    /** Opens the page's URL (the ticket is the page's sign-in; a browser gets none). */
    public static void openNativeWeb(Context context, String url, String ticket, Callback cb) {
        if (cb != null) {
            callback = cb;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Drops the kept callback. */
    public static void addEmptyCallBack() {
        callback = null;
    }
}
