/*
 * Holds process-wide login callbacks in static state, so any part of the login flow can reach the
 * host app's hooks without passing references around. Five callback kinds can have many
 * subscribers. These are kept in ConcurrentLinkedQueue instances: callers fill them through add
 * and remove methods and read them back through getters to notify each one. Every other kind holds
 * one handler in a plain static field that a setter replaces. Nothing here is ever cleared, so a
 * registration lasts until it is removed or overwritten, and a reader must handle a slot that was
 * never set and is still null.
 */
package com.didi.unifylogin.listener;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ListenerManager {

    /**
     * Multi-subscriber lists use ConcurrentLinkedQueue, so one thread can add or remove while
     * another iterates, with no locking and no ConcurrentModificationException. Iteration is
     * weakly consistent, so a listener added during a dispatch may or may not be seen by it. The
     * fields are public, so code can also reach them directly and bypass the add and remove
     * methods.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginListener> loginListeners = new ConcurrentLinkedQueue<>();

    public static ConcurrentLinkedQueue<LoginListeners.LoginJumpListener> loginJumpListeners = new ConcurrentLinkedQueue<>();

    public static ConcurrentLinkedQueue<LoginListeners.LoginOutListener> loginOutListeners = new ConcurrentLinkedQueue<>();

    public static ConcurrentLinkedQueue<LoginListeners.TokenListener> tokenListeners = new ConcurrentLinkedQueue<>();

    public static ConcurrentLinkedQueue<LoginListeners.BizLoginListener> bizLoginListeners = new ConcurrentLinkedQueue<>();

    /**
     * Single-handler slots from here down start as null and hold at most one callback. A second
     * set call replaces the first without notice, and passing null clears the slot.
     */
    public static LoginListeners.GetParamsListener getParamsListener;

    public static LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate;

    public static LoginListeners.LoadingViewListener loadingViewListener;

    public static LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate;

    public static LoginListeners.SetCellListener setCellListener;

    public static LoginListeners.GlobalizationListener globalizationListener;

    public static LoginListeners.PrivacyListener privacyListener;

    public static LoginListeners.CustomStateFragment customStateFragment;

    public static LoginListeners.CancelAccFinishListener cancelAccFinishListener;

    public static LoginListeners.ModifyPasswordListener modifyPasswordListener;

    public static LoginListeners.ModifyEmailListener modifyEmailListener;

    public static LoginListeners.FaceListener faceListener;

    public static LoginListeners.VerifyCodeListener verifyCodeListener;

    public static LoginListeners.MultiFactorListener multiFactorListener;

    public static LoginListeners.ExtraInfoListener extraInfoListener;

    public static LoginListeners.LocationListener locationListener;

    public static LoginListeners.WebViewListener webViewListener;

    public static LoginListeners.WhatsAppListener whatsAppListener;

    public static LoginListeners.LoginInterceptor loginInterceptor;

    /**
     * Appends without checking for duplicates. Adding the same listener twice leaves two entries,
     * so it is notified twice, and one removeLoginListener call drops only one copy. A null
     * argument throws NullPointerException because the queue rejects null elements.
     */
    public static void addLoginListener(LoginListeners.LoginListener loginListener) {
        loginListeners.add(loginListener);
    }

    /**
     * Removes the first entry equal to the argument by equals and returns silently if there is
     * none; a null argument is ignored rather than rejected.
     */
    public static void removeLoginListener(LoginListeners.LoginListener loginListener) {
        loginListeners.remove(loginListener);
    }

    public static void addLoginJumpListener(LoginListeners.LoginJumpListener loginJumpListener) {
        loginJumpListeners.add(loginJumpListener);
    }

    public static void removeLoginJumpListener(LoginListeners.LoginJumpListener loginJumpListener) {
        loginJumpListeners.remove(loginJumpListener);
    }

    public static void addLoginOutListener(LoginListeners.LoginOutListener loginOutListener) {
        loginOutListeners.add(loginOutListener);
    }

    public static void removeLoginOutListener(LoginListeners.LoginOutListener loginOutListener) {
        loginOutListeners.remove(loginOutListener);
    }

    /**
     * Token listeners follow the same queue rules as login listeners: duplicates are kept, null is
     * rejected on add, and each remove drops one copy.
     */
    public static void addTokenListener(LoginListeners.TokenListener loginTokenListener) {
        tokenListeners.add(loginTokenListener);
    }

    public static void removeTokenListener(LoginListeners.TokenListener loginTokenListener) {
        tokenListeners.remove(loginTokenListener);
    }

    /**
     * Business login callbacks share the duplicate and null rules of addLoginListener.
     */
    public static void addBizLoginListener(LoginListeners.BizLoginListener loginListener) {
        bizLoginListeners.add(loginListener);
    }

    public static void removeBizLoginListener(LoginListeners.BizLoginListener loginListener) {
        bizLoginListeners.remove(loginListener);
    }

    /**
     * Returns the live queue itself, not a snapshot. Callers iterating it to dispatch an event see
     * concurrent adds and removes, and anything they add or remove through it changes the registry
     * for everyone.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginListener> getLoginListeners() {
        return loginListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.LoginJumpListener> getLoginJumpListeners() {
        return loginJumpListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.LoginOutListener> getLoginOutListeners() {
        return loginOutListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.TokenListener> getTokenListeners() {
        return tokenListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.BizLoginListener> getBizLoginListeners() {
        return bizLoginListeners;
    }

    /**
     * Getters for single slots return null until the matching setter runs, so dispatch code has to
     * check before calling.
     */
    public static LoginListeners.GetParamsListener getGetParamsListener() {
        return getParamsListener;
    }

    public static LoginListeners.LoginBaseActivityDelegate getLoginBaseActivityDelegate() {
        return loginBaseActivityDelegate;
    }

    public static LoginListeners.LoadingViewListener getLoadingViewListener() {
        return loadingViewListener;
    }

    public static LoginListeners.GuidePermissionsDelegate getGuidePermissionsDelegate() {
        return guidePermissionsDelegate;
    }

    public static LoginListeners.SetCellListener getSetCellListener() {
        return setCellListener;
    }

    public static LoginListeners.GlobalizationListener getGlobalizationListener() {
        return globalizationListener;
    }

    public static LoginListeners.PrivacyListener getPrivacyListener() {
        return privacyListener;
    }

    public static LoginListeners.CustomStateFragment getCustomStateFragment() {
        return customStateFragment;
    }

    public static LoginListeners.CancelAccFinishListener getCancelAccFinishListener() {
        return cancelAccFinishListener;
    }

    public static LoginListeners.ModifyPasswordListener getModifyPasswordListener() {
        return modifyPasswordListener;
    }

    public static LoginListeners.ModifyEmailListener getModifyEmailListener() {
        return modifyEmailListener;
    }

    public static LoginListeners.FaceListener getFaceListener() {
        return faceListener;
    }

    public static LoginListeners.VerifyCodeListener getVerifyCodeListener() {
        return verifyCodeListener;
    }

    public static LoginListeners.MultiFactorListener getMultiFactorListener() {
        return multiFactorListener;
    }

    public static LoginListeners.ExtraInfoListener getExtraInfoListener() {
        return extraInfoListener;
    }

    public static LoginListeners.LocationListener getLocationListener() {
        return locationListener;
    }


    /**
     * Setters write the static field directly; the ListenerManager prefix is needed because each
     * parameter shadows the field of the same name.
     */
    public static void setGetParamsListener(LoginListeners.GetParamsListener getParamsListener) {
        ListenerManager.getParamsListener = getParamsListener;
    }

    public static void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate) {
        ListenerManager.loginBaseActivityDelegate = loginBaseActivityDelegate;
    }

    public static void setLoadingViewListener(LoginListeners.LoadingViewListener loadingViewListener) {
        ListenerManager.loadingViewListener = loadingViewListener;
    }

    public static void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate) {
        ListenerManager.guidePermissionsDelegate = guidePermissionsDelegate;
    }

    /**
     * Unlike the other setters, this method has the same name as the field it writes,
     * setCellListener. The qualified left side is what makes the assignment reach the field and
     * not the parameter.
     */
    public static void setCellListener(LoginListeners.SetCellListener setCellListener) {
        ListenerManager.setCellListener = setCellListener;
    }

    public static void setGlobalizationListener(LoginListeners.GlobalizationListener globalizationListener) {
        ListenerManager.globalizationListener = globalizationListener;
    }

    public static void setPrivacyListener(LoginListeners.PrivacyListener privacyListener) {
        ListenerManager.privacyListener = privacyListener;
    }

    public static void setCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment) {
        ListenerManager.customStateFragment = customStateFragment;
    }

    public static void setCancelAccFinishListener(LoginListeners.CancelAccFinishListener cancelAccFinishListener) {
        ListenerManager.cancelAccFinishListener = cancelAccFinishListener;
    }

    public static void setModifyPasswordListener(LoginListeners.ModifyPasswordListener modifyPasswordListener) {
        ListenerManager.modifyPasswordListener = modifyPasswordListener;
    }

    public static void setModifyEmailListener(LoginListeners.ModifyEmailListener modifyEmailListener) {
        ListenerManager.modifyEmailListener = modifyEmailListener;
    }

    public static void setFaceListener(LoginListeners.FaceListener faceListener) {
        ListenerManager.faceListener = faceListener;
    }

    public static void setVerifyCodeListener(LoginListeners.VerifyCodeListener verifyCodeListener) {
        ListenerManager.verifyCodeListener = verifyCodeListener;
    }

    public static void setMultiFactorListener(LoginListeners.MultiFactorListener multiFactorListener) {
        ListenerManager.multiFactorListener = multiFactorListener;
    }

    public static void setExtraInfoListener(LoginListeners.ExtraInfoListener extraInfoListener) {
        ListenerManager.extraInfoListener = extraInfoListener;
    }

    public static void setLocationListener(LoginListeners.LocationListener locationListener) {
        ListenerManager.locationListener = locationListener;
    }

    /**
     * The WebView, WhatsApp and interceptor slots keep each setter next to its getter, but they
     * behave the same as the slots above.
     */
    public static void setWebViewListener(LoginListeners.WebViewListener webViewListener) {
        ListenerManager.webViewListener = webViewListener;
    }

    public static LoginListeners.WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public static void setWhatsAppListener(LoginListeners.WhatsAppListener listener) {
        ListenerManager.whatsAppListener = listener;
    }

    public static LoginListeners.WhatsAppListener getWhatsAppListener() {
        return whatsAppListener;
    }

    /**
     * Only one interceptor can be installed, and setting a new one replaces the old. Two modules
     * that both need to intercept login must therefore be combined by the caller.
     */
    public static void setLoginInterceptor(LoginListeners.LoginInterceptor listener) {
        ListenerManager.loginInterceptor = listener;
    }

    public static LoginListeners.LoginInterceptor getLoginInterceptor() {
        return loginInterceptor;
    }
}
