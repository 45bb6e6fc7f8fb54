/*
 * Holds the login callbacks as nested interfaces, so code names them LoginListeners.X. Four
 * declare methods: one returns a language string, and three hand back the Activity on success and
 * report a cancel separately.
 */
package com.didi.unifylogin.listener;

import android.app.Activity;

/**
 * The callbacks that the login module hands results and questions to. Types without methods here
 * are registered and kept by ListenerManager; nothing in this app calls into them.
 */
public class LoginListeners {

    public interface GlobalizationListener {
        /**
         * Called for a language string; nothing here fixes its format or says whether null is
         * allowed.
         */
        String getLanguage();
    }

    /** Result of changing the phone number. */
    public interface SetCellListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    /** Result of changing the password. */
    public interface ModifyPasswordListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    /** Result of a multi-factor check. */
    public interface MultiFactorListener {
        void onSuccess(Activity activity);

        /**
         * The only callback here that carries an error; a cancel comes through onCancel instead,
         * not as a failure.
         */
        void onFailure(Exception e);

        void onCancel();
    }

    /**
     * From here on the interfaces have no methods: implementing one adds no calls, so a class can
     * take several at no cost.
     */
    public interface BizLoginListener {
    }

    public interface CancelAccFinishListener {
    }

    public interface CustomStateFragment {
    }

    public interface ExtraInfoListener {
    }

    public interface FaceListener {
    }

    public interface GetParamsListener {
    }

    public interface GuidePermissionsDelegate {
    }

    public interface LoadingViewListener {
    }

    public interface LocationListener {
    }

    public interface LoginBaseActivityDelegate {
    }

    public interface LoginInterceptor {
    }

    public interface LoginJumpListener {
    }

    public interface LoginListener {
    }

    public interface LoginOutListener {
    }

    public interface ModifyEmailListener {
    }

    public interface PrivacyListener {
    }

    public interface TokenListener {
    }

    public interface VerifyCodeListener {
    }

    public interface WebViewListener {
    }

    public interface WhatsAppListener {
    }
}
