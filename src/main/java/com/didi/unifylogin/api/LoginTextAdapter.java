/*
 * Supplies the text and third-party settings that login screens ask for. The Context-taking
 * getters return the static values in LoginThirdApi, and the dialog and extra text default to null
 * so subclasses can override them. The phone getters read from a FragmentMessenger that must be
 * set beforehand.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.utils.phone.PhoneUtils;

public class LoginTextAdapter {

    public LoginTextAdapter() {
    }

    public FragmentMessenger messenger;

    public final void setMessenger(FragmentMessenger messenger) {
        this.messenger = messenger;
    }

    /**
     * The context argument is unused; the value is whatever was last set on LoginThirdApi, or null
     * if it was never set.
     */
    public String getPackageName(Context context) {
        return LoginThirdApi.getPackageName();
    }

    public String getScheme(Context context) {
        return LoginThirdApi.getScheme();
    }

    public String getAppKey(Context context) {
        return LoginThirdApi.getAppKey();
    }

    public String getAppSecret(Context context) {
        return LoginThirdApi.getAppSecret();
    }

    public String getChannelId(Context context) {
        return LoginThirdApi.getChannelId();
    }

    public String getRedirectUrl(Context context) {
        return LoginThirdApi.getRedirectUrl();
    }

    public DialogText getDialogText(Context context) {
        return null;
    }

    public String getExtraText(Context context) {
        return null;
    }

    /**
     * Dereferences messenger, so setMessenger must have been called with a non-null value first.
     */
    public final String getMessengerText() {
        return messenger.getPhone();
    }

    public final String getFormattedPhone() {
        // Passes the messenger's raw phone to PhoneUtils.formatPhone; getMessengerText returns the
        // same value unformatted.
        return PhoneUtils.formatPhone(messenger.getPhone());
    }

    public static class DialogText {

        public String positiveText;

        public  String message;

        public String title;

        public String negativeText;

        public DialogText(String title, String message, String positiveText, String negativeText) {
            this.title = title;
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
        }
    }
}
