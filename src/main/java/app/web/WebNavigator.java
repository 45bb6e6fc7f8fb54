/*
 * Turns a page request into a WebRequest and hands it to the callback held by CallbackHolder.
 * openUrl builds a TYPE_DEFAULT request from a bare Activity or Fragment. dispatch and its four
 * typed wrappers copy every field of a WebOptions instead. Every path returns silently without
 * effect on invalid input or when no callback is registered, so the callback must be set before
 * any call.
 */
package app.web;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.provider.CallbackHolder;

/**
 * 应用内跳转管理
 */
public class WebNavigator {

    /**
     * @param context activity/fragment
     * @param url     地址
     * @param title   标题
     */
    public static void openUrl(Object context, String url, String title) {
        // Accepts only a non-null Activity or Fragment with a non-empty url; an application
        // Context, for example, is dropped.
        if (!isValid(context, url)) {
            return;
        }
        // The callback is fetched on every call, so one registered later applies from the next
        // call onward.
        CallbackHolder.ResultCallback callback = CallbackHolder.getCallback();
        if (callback == null) {
            return;
        }
        // requestCode is left at 0 here, whereas a WebOptions defaults it to -1.
        WebRequest result = new WebRequest();
        result.type = WebRequest.TYPE_DEFAULT;
        // Exactly one of activity and fragment ends up non-null, because isValid admitted only
        // those two types.
        result.activity = asActivity(context);
        result.fragment = asFragment(context);
        result.url = url;
        result.title = title;
        // Only this path sets fromCode; requests built by dispatch keep it false.
        result.fromCode = true;
        callback.onResult(result);
    }

    public static void dispatchBack(WebOptions options) {
        dispatch(WebRequest.TYPE_BACK, options);
    }

    public static void dispatchCancel(WebOptions options) {
        dispatch(WebRequest.TYPE_CANCEL, options);
    }

    public static void dispatchPost(WebOptions options) {
        dispatch(WebRequest.TYPE_POST, options);
    }

    public static void dispatchRefresh(WebOptions options) {
        dispatch(WebRequest.TYPE_REFRESH, options);
    }

    /**
     * 按类型把参数转交给回调
     */
    public static void dispatch(int type, WebOptions options) {
        // The host needs only to be present, not type-checked, since WebOptions already types
        // activity and fragment.
        if (options == null || TextUtils.isEmpty(options.url)) {
            return;
        }
        if (options.fragment == null && options.activity == null) {
            return;
        }
        CallbackHolder.ResultCallback callback = CallbackHolder.getCallback();
        if (callback == null) {
            return;
        }
        WebRequest result = new WebRequest();
        // type is passed through unchecked; the wrappers above supply TYPE_BACK through
        // TYPE_REFRESH.
        result.type = type;
        result.activity = options.activity;
        result.fragment = options.fragment;
        result.url = options.url;
        result.title = options.title;
        result.cancelUrl = options.cancelUrl;
        result.postData = options.postData;
        result.backUrl = options.backUrl;
        result.requestCode = options.requestCode;
        callback.onResult(result);
    }

    public static boolean isValid(Object context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return context instanceof Activity || context instanceof Fragment;
    }

    public static Activity asActivity(Object context) {
        return context instanceof Activity ? (Activity) context : null;
    }

    public static Fragment asFragment(Object context) {
        return context instanceof Fragment ? (Fragment) context : null;
    }
}
