/*
 * Gives callers one static entry point into the login SDK, forwarding each call to the store and
 * action APIs of OneLoginFacade, to LoginStore or to LoginProgressDialog. startLoginActivity,
 * startLoginFlow, refreshSession and the phone and password updates pass their context through
 * resolveContext. That method substitutes the application context from PassportSpiDeps when the
 * caller gives null. The phone, password and multi-factor flows pass progress messages to
 * PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu() and reach a caller's callback
 * only when it is non-null. The class keeps no state of its own; every value lives in the SDK
 * objects it calls.
 */
package bo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.hundredfortysixocyketq_2;
import com.didi.sdk.foundation.passport.PassportSpiDeps;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginProgressDialog;

public class LoginBridge {
    public static boolean isRoleAllowed(int role) {
        return OneLoginFacade.getStoreApi().hundredfortysixrvseh(role);
    }

    public static void dismissProgress() {
        LoginProgressDialog.hundredfortysixvfqscxo();
    }

    public static void setLoginInfo(String info) {
        LoginStore.getInstance().setLoginInfo(info);
    }

    /**
     * A SecurityException from starting the screen is caught, and a fixed message is passed to f
     * on the PassportSpiDeps object, so the caller never sees the exception.
     */
    public static void startLoginActivity(Context context) {
        try {
            OneLoginFacade.getActionApi().zenmetec(resolveContext(context));
        } catch (SecurityException e) {
            PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu().f(
                    "java.lang.SecurityException: Not allowed to start new login activity!");
        }
    }

    public static void setAccountName(String name) {
        LoginStore.getInstance().setAccountName(name);
    }

    /**
     * Cancelling the phone screen reaches no callback. The callback runs only on success, with the
     * Activity the SDK supplies, and may be null.
     */
    public static void updatePhoneNumber(Context context, final ActivityCallback callback) {
        PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu().hundredfortysixxyden("start update phone number!");
        OneLoginFacade.getActionApi().startSetPhone(resolveContext(context), new LoginListeners.SetCellListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Activity activity) {
                PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu().hundredfortysixxyden("driver login sdk update phone number success!");
                if (callback != null) {
                    callback.onSuccess(activity);
                }
            }
        });
    }

    /**
     * Any Exception from storing the phone is caught, and a message containing the phone number is
     * passed on instead of failing the caller.
     */
    public static void setPhoneForRegister(String phone) {
        try {
            OneLoginFacade.getStoreApi().setPhone(phone);
        } catch (Exception e) {
            PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu().hundredfortysixxyden("handleRegisterFromPassenger set phone fail, phone:" + phone);
        }
    }

    public static int getRole() {
        return OneLoginFacade.getStoreApi().getRole();
    }

    /**
     * Unlike the other screen-opening methods, context goes to the SDK as given, without
     * resolveContext. Each outcome sends a message first and then maps to the callback: cancel to
     * onCancel, failure to hundredfortysixvfqscxo without the exception, and success to
     * hundredfortysixebeuzzxc with the Activity.
     */
    public static void verifyMultiFactor(Context context, int productId, String delta, final hundredfortysixocyketq_2.hundredfortysixvetqbii callback) {
        OneLoginFacade.getActionApi().startMultiFactorAuth(context, productId, delta, new LoginListeners.MultiFactorListener() {
            @Override
            public void onCancel() {
                PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu().hundredfortysixxyden("driver login sdk multi factor verify cancel!");
                if (callback != null) {
                    callback.onCancel();
                }

            }

            @Override
            public void onFailure(Exception e) {
                PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu().hundredfortysixxyden("driver login sdk multi factor verify fail：" + e.getMessage());
                if (callback != null) {
                    callback.hundredfortysixvfqscxo();
                }
            }

            @Override
            public void onSuccess(Activity activity) {
                PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu().hundredfortysixxyden("driver login sdk multi factor verify success!");
                if (callback != null) {
                    callback.hundredfortysixebeuzzxc(activity);
                }
            }
        });
    }

    public static void logout(Context context) {
        // context is passed through without the null fallback of resolveContext.
        OneLoginFacade.zenmetec().zenmetec(context);
    }

    public static void loginIfNotEmpty(String phone) {
        // Skips the SDK call when phone is null or has length zero.
        if (!TextUtils.isEmpty(phone)) {
            OneLoginFacade.hundredfortysixshtdnzvw().hundredfortysixfubhhzs(phone);
        }
    }

    public static void refreshSession(Context context) {
        OneLoginFacade.getActionApi().hundredfortysixvfqscxo(resolveContext(context));
    }

    // Falls back to the application context when no context is given.
    public static Context resolveContext(Context context) {
        if (context != null) {
            return context;
        }
        // The fallback comes from PassportSpiDeps, so that dependency must be available before a
        // null context is passed.
        return PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixrvseh().getAppContext();
    }

    public static String getLoginActivityName() {
        // Derived from the class literal, so the fully qualified name follows the class without a
        // string constant.
        return OneLoginActivity.class.getName();
    }

    public static void startLoginPage(Context context, int reqCode) {
        // Passes context without resolveContext, unlike startLoginActivity and startLoginFlow, and
        // forwards reqCode unchanged.
        OneLoginFacade.getActionApi().hundredfortysixshtdnzvw(context, reqCode);
    }

    public static void saveTimestamp(long timeStamp) {
        LoginStore.getInstance().setLoginTimestamp(timeStamp);
    }

    public static boolean isLoginEnabled() {
        return OneLoginFacade.getStoreApi().hundredfortysixpjfeyd();
    }

    public static void clearLoginInfo() {
        LoginStore.getInstance().clearLoginInfo();
    }

    /**
     * Same shape as updatePhoneNumber: cancel is ignored, and a non-null callback hears only of
     * success.
     */
    public static void updatePassword(Context context, final ActivityCallback callback) {
        PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu().hundredfortysixxyden("start update password!");
        OneLoginFacade.getActionApi().startSetPassword(resolveContext(context), new LoginListeners.ModifyPasswordListener() {
            @Override
            public void onCancel() {
                //do nothing
            }

            @Override
            public void onSuccess(Activity activity) {
                PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu().hundredfortysixxyden("driver login sdk update password success!");
                if (callback != null) {
                    callback.onSuccess(activity);
                }
            }
        });
    }

    public static void setBizLoginListener(LoginListeners.BizLoginListener listener) {
        OneLoginFacade.zenmetec().hundredfortysixwklkm(listener);
    }

    public static void setLoginType(int type) {
        LoginStore.getInstance().setLoginType(type);
    }

    public static void startLoginFlow(Context context, int type) {
        // Guards against SecurityException the same way as startLoginActivity and forwards type
        // unchanged.
        try {
            OneLoginFacade.getActionApi().hundredfortysixpjfeyd(resolveContext(context), type);
        } catch (SecurityException e) {
            PassportSpiDeps.hundredfortysixvfqscxo.hundredfortysixxjszjwu().f(
                    "java.lang.SecurityException: Not allowed to start new login activity!");
        }
    }

    /**
     * Implemented by callers of updatePhoneNumber and updatePassword; it receives the Activity the
     * SDK reports on success.
     */
    public interface ActivityCallback {
        /**
         * Called when the operation succeeds.
         */
        void onSuccess(Activity context);
    }
}
