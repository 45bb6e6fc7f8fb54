// Stand-in for the hybrid container's JS bridge: a page's call runs the registered module's method of that name; the app's script runs in the page.
package com.didi.onehybrid.jsbridge;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.HybridableContainer;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import bridge.HybridMethod;
import bridge.VersionUtil;

public class JsBridge {
    private final WebView webView;

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    /** Runs a {@code javascript:} URL in the page, on the main thread. */
    public void executeJavascript(String url) {
        new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(url));
    }

    /** False when no module or method answers to the call, or its arguments are no JSON object. */
    public static boolean invoke(HybridableContainer container, InvokeMessage message, VersionUtil callback) {
        Class<?> module = FusionEngine.getModule(message.module);
        if (module == null) {
            return false;
        }
        for (Method method : module.getMethods()) {
            HybridMethod mark = method.getAnnotation(HybridMethod.class);
            if (mark == null || !mark.value().equals(message.method)) {
                continue;
            }
            try {
                JSONObject args = message.args == null ? new JSONObject() : new JSONObject(message.args);
                Object instance = module.getConstructor(HybridableContainer.class).newInstance(container);
                FusionEngine.getInstance().getBridgeSetting().beforeBridgeInvoke(message);
                method.invoke(instance, args, callback);
                FusionEngine.getInstance().getBridgeSetting().afterBridgeInvoke(message);
                return true;
            } catch (JSONException e) {
                return false;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("bridge call " + message.module + "." + message.method, e);
            }
        }
        return false;
    }
}
