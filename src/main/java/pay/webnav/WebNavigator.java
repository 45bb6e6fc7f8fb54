/*
 * Opens a web page for a request by trying three routes in a fixed order. A set factory builds the
 * intent. Failing that, a registered callback receives the request and no activity starts.
 * Otherwise PayFusionWebActivity starts with a WebModel under the "WEB_MODEL" extra.
 */
package pay.webnav;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.provider.CallbackHolder;

import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;

import app.web.WebRequest;

public class WebNavigator {

    /**
     * Static and null by default. Once set, it takes precedence over the callback for every later
     * call in the process.
     */
    public static WebIntentFactory factory;

    public static void setFactory(WebIntentFactory factory) {
        WebNavigator.factory = factory;
    }

    public static void open(@NonNull Context context, @NonNull WebRequest request) {
        if (factory != null) {
            context.startActivity(factory.createIntent(new WebModel(request.title, request.url)));
        } else if (CallbackHolder.getCallback() != null) {
            CallbackHolder.getCallback().onResult(request);
        } else {
            Intent intent = new Intent(context, PayFusionWebActivity.class);
            intent.putExtra("WEB_MODEL", new WebModel(request.title, request.url));
            context.startActivity(intent);
        }
    }
}
