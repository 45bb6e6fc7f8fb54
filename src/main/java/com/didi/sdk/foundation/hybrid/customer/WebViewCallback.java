/*
 * Delivers voice results to the page in a WebContainer by running a JavaScript call to
 * window.didi.bridge._callback with a wrapper object; status updates are ignored.
 */
package com.didi.sdk.foundation.hybrid.customer;

import com.didi.sdk.foundation.hybrid.view.WebContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * web container 回调
 */
public final class WebViewCallback implements BaseCustomerService.CustomerServiceCallback {

    public static final String CALLBACK_FUNCTION = "window.didi.bridge._callback";

    public final WebContainer webViewHost;

    public WebViewCallback(WebContainer webViewHost) {
        this.webViewHost = webViewHost;
    }

    @Override
    public void onVoiceUploadFinish(JSONObject args) {
        // The payload is stored as a string, not a nested object. For args {"a":1}, the data field
        // holds the text {"a":1} with its quotes escaped. Key order in the wrapper can vary
        // because it is built from a HashMap.
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("data", args.toString());
        jsonMap.put("handlerName", "voiceUploadFinish");
        JSONObject jsonv = new JSONObject(jsonMap);
        callJavascript(CALLBACK_FUNCTION, jsonv);
    }

    @Override
    public void onVoiceLocalFinish(JSONObject args) {
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("data", args.toString());
        jsonMap.put("handlerName", "voiceLocalFinish");
        JSONObject jsonv = new JSONObject(jsonMap);
        callJavascript(CALLBACK_FUNCTION, jsonv);
    }

    @Override
    public void onStatus(String status) {

    }

    public final void callJavascript(String methodName, JSONObject args) {
        // Without args the function is called with no arguments. Otherwise the JSON text is
        // spliced in as a literal, giving javascript:fn({...});.
        if (args == null) {
            String url = "javascript:" + methodName + "();";
            webViewHost.getWebView().getJavascriptBridge().executeJavascript(url);
        } else {
            String url = "javascript:" + methodName + "(" + args + ");";
            webViewHost.getWebView().getJavascriptBridge().executeJavascript(url);
        }
    }
}
