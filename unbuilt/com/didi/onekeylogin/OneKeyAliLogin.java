/*
 * Implements one-key phone login as an AbsOneKeyLogin channel, built on the gateway-auth
 * PhoneNumberAuthHelper SDK. One lazily created helper serves every request. preGetPhoneInfo asks
 * it for the masked phone number and caches the result in phoneModel; login then calls fetchToken,
 * which asks for a login token and hands it to the ThirdPartyLoginListener. login does nothing
 * until a phone model is cached, so a phone fetch must succeed first. The usePhone flag links the
 * two steps: a delivered token sets it, a fresh phone fetch clears it, and while it is set login
 * fetches the phone again before the next token.
 */
package com.didi.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.didi.thirdpartylogin.base.OneKey;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdTrackUtil;
import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * 阿里云一键登录
 */
public class OneKeyAliLogin extends AbsOneKeyLogin {

    public static final String logPrefix = "OneKeyAliLoginHelper->";

    /**
     * Passed as the timeout to both SDK requests, getLoginToken and getLoginMaskPhone.
     */
    public static final int timeoutMillis = 10000;
    /**
     * Set to true once a token has been delivered and back to false after each successful phone
     * fetch. While it is true, login fetches the phone number again before asking for a new token.
     */
    public boolean usePhone;
    public Context context;
    /**
     * Created lazily by getPhoneNumberAuthHelper and cached here; null until the first call, or
     * while getInstance keeps returning null.
     */
    public PhoneNumberAuthHelper authHelper;
    public String authSdkInfo;
    /**
     * Outside observer whose onDismiss is called when any phone fetch ends, whether it succeeded
     * or failed; clearListener nulls it.
     */
    public OnGetPhoneListener phoneListener;
    public SharedPreferences sharedPreferences;
    public static final String everInitFailureKey = "EVER_INIT_FAILURE";
    public static final String oneKeyStatusKey = "onekeystatus";

    public static final String initCostKey = "init_cost";


    /**
     * Same as the three-argument form with preInit off, so no phone fetch starts until one is
     * requested.
     */
    public OneKeyAliLogin(Context context, String authSdkInfo) {
        this(context, authSdkInfo, false);
    }

    /**
     * With preInit true, the constructor starts a phone fetch at once so phoneModel may already be
     * cached by the time login is called.
     */
    public OneKeyAliLogin(Context context, String authSdkInfo, boolean preInit) {
        super("");
        // Keeps the application context rather than the caller's, so this long-lived object does
        // not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.iconRes = R.drawable.one_key_ali_login_image_icon;

        this.authSdkInfo = authSdkInfo;

        // The listener below does nothing with the result; the fetch only fills phoneModel and
        // reports its tracking events.
        this.preInit = preInit;
        if (preInit) {
            preGetPhoneInfo(new OnGetPhoneListener() {
                @Override
                public void onSuccess(OneKeyPhoneModel model) {
                }

                @Override
                public void onFailed(String desc) {
                }

                @Override
                public void onDismiss() {
                }

                // Reported as the scene parameter in the tracking events of preGetPhoneInfo,
                // marking this as the start-up fetch.
                @Override
                public RequestOneKeyScene getScene() {
                    return RequestOneKeyScene.SCENE_ONE_KEY_INIT;
                }
            });
        }
    }

    /**
     * Runs the full constructor first, then overrides the default icon and title; a null or empty
     * title still falls back in getTitle.
     */
    public OneKeyAliLogin(Context context, String authSdkInfo, boolean preInit,
            @DrawableRes int resId, String title) {
        this(context, authSdkInfo, preInit);
        this.iconRes = resId;
        this.title = title;
    }

    @Override
    public void onActivityResult(int tagId, int success, Intent data) {
    }

    @Override
    public void setGetPhoneListener(OnGetPhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    @Override
    public void clearListener() {
        // After this, finished phone fetches no longer call onDismiss on any outside observer.
        phoneListener = null;
    }


    /**
     * Starts token login. The listener gets callbacks only from fetchToken, directly or after a
     * phone refetch.
     */
    @Override
    public void login(Activity activity, final ThirdPartyLoginListener authListener) {
        // A null listener ends the call at once, since there would be nowhere to deliver the
        // token.
        if (null == authListener) {
            return;
        }

        PhoneNumberAuthHelper helper = getPhoneNumberAuthHelper();
        // Without a helper or a cached phone model, the call logs and returns, and the listener
        // receives no callback at all.
        if (helper == null || phoneModel == null) {
            log("mPhoneNumberAuthHelper init failure" + " or mLoginPhoneInfo is null");
            return;
        }

        log("isPhoneUse : " + usePhone);

        // After a token has already been used, the masked phone is fetched again and the token is
        // requested only once that succeeds. A failed refetch reaches the listener as onFailure.
        if (usePhone) {
            preGetPhoneInfo(new OnGetPhoneListener() {
                @Override
                public void onSuccess(OneKeyPhoneModel model) {
                    fetchToken(authListener);
                }

                @Override
                public void onFailed(String desc) {
                    authListener.onFailure(new Exception("pre get phone failure:" + desc));
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public RequestOneKeyScene getScene() {
                    return RequestOneKeyScene.SCENE_ONE_KEY_ENTER_PAGE;
                }
            });
        } else {
            fetchToken(authListener);
        }
    }


    /**
     * Requests a login token and reports the outcome to the listener. On success the order is
     * onToken, then onResponse with code 0; every failure path calls onFailure, then onResponse
     * with code 1. A null helper returns without any callback.
     */
    public final void fetchToken(final ThirdPartyLoginListener listener) {
        PhoneNumberAuthHelper helper = getPhoneNumberAuthHelper();
        if (helper == null) {
            return;
        }

        // Taken before the request so cost is elapsed wall time: a start of 1000 and a callback at
        // 1350 give a cost of 350.
        final long startTime = System.currentTimeMillis();

        helper.getLoginToken(timeoutMillis, new TokenResultListener() {
            public void onTokenSuccess(String ret) {
                final long cost = System.currentTimeMillis() - startTime;
                log("get Token success cost " + cost);
                log("s");
                // The SDK returns its result as JSON; a null parse or an empty token is handled by
                // the last branch below, which sends no tracking event.
                final TokenRet tokenRet = TokenRet.fromJson(ret);
                int tokenFrom = 1;
                if (tokenRet != null && !TextUtils.isEmpty(tokenRet.getToken())) {
                    final String token = tokenRet.getToken();
                    if (token != null) {
                        listener.onToken(token, supplierName);
                        listener.onResponse(new ThirdPartyLoginResp()
                                .setStartTime(startTime).setResultCode(0));
                        // Marks the token as used, so the next login fetches the phone again
                        // first.
                        usePhone = true;
                        new ThirdTrackUtil("pub_pas_one_click_login_token_ok_sw", "elapse")
                                .addParam("token_from", tokenFrom).addParam("cost", cost)
                                .addParam("supplier", getSupplier()).addParam("pre_state", 0)
                                .addParam("woater", false).addParam("event", "passport_akey_token_el")
                                .report(OneKeyAliLogin.this);

                    } else {
                        listener.onFailure(new Exception("token is empty"));
                        listener.onResponse(new ThirdPartyLoginResp()
                                .setStartTime(startTime).setResultCode(1));
                        new ThirdTrackUtil("pub_pas_one_click_login_token_wrg_sw", "elapse")
                                .addParam("errno", "empty").addParam("token_from", tokenFrom)
                                .addParam("cost", cost).addParam("supplier", getSupplier())
                                .addParam("pre_state", 1).addParam("woater", false)
                                .addParam("event", "passport_akey_token_el")
                                .report(OneKeyAliLogin.this);
                    }
                } else {
                    listener.onFailure(new Exception("tokenRet is empty"));
                    listener.onResponse(new ThirdPartyLoginResp()
                            .setStartTime(startTime).setResultCode(1));
                }
            }

            // Failure is delivered to the listener before the error code is parsed, so callbacks
            // do not depend on the tracking step.
            public void onTokenFailed(String ret) {
                log("get Token failure: " + ret);
                final long cost = System.currentTimeMillis() - startTime;
                listener.onFailure(new Exception("get token failure:" + ret));

                listener.onResponse(new ThirdPartyLoginResp().setStartTime(startTime)
                        .setResultCode(1));

                TokenRet tokenRet = TokenRet.fromJson(ret);
                // If the failure text is not parseable JSON, the reported errno falls back to the
                // literal "unKnown".
                String errorCode = tokenRet != null ? tokenRet.getCode() : "unKnown";
                int tokenFrom = 1;
                new ThirdTrackUtil("pub_pas_one_click_login_token_wrg_sw", "elapse")
                        .addParam("errno", errorCode).addParam("token_from", tokenFrom)
                        .addParam("cost", cost).addParam("supplier", getSupplier())
                        .addParam("pre_state", 1).addParam("woater", false)
                        .addParam("event", "passport_akey_token_el").report(OneKeyAliLogin.this);
            }
        });
    }


    /**
     * Returns false when the helper cannot be created; otherwise asks the SDK whether this
     * environment can do one-key login, and reports the answer as an event on every call.
     */
    @Override
    public boolean isSupported() {
        PhoneNumberAuthHelper helper = getPhoneNumberAuthHelper();
        if (null == helper) {
            log("mPhoneNumberAuthHelper init failure");
            return false;
        } else {
            boolean isSupport = helper.checkEnvAvailable();
            log("onekey ali isSupport: " + isSupport);
            new ThirdTrackUtil(isSupport ? "pub_pas_one_click_login_check_sw"
                    : "pub_pas_one_click_login_checkwrg_sw").report(OneKeyAliLogin.this);
            return isSupport;
        }
    }

    /**
     * Answers at once from the cache when a phone model exists; otherwise starts a fetch. In the
     * cached case the listener is used without a null check, so it must not be null.
     */
    @Override
    public void getPhoneInfo(final OnGetPhoneListener listener) {
        OneKeyPhoneModel model = this.phoneModel;
        if (model != null) {
            listener.onSuccess(model);
            return;
        }

        preGetPhoneInfo(listener);
    }


    /**
     * Fetches the masked phone number and stores it in phoneModel. The listener may be null; each
     * fetch calls it once on success or failure, then calls the phoneListener's onDismiss.
     */
    @Override
    public void preGetPhoneInfo(final OnGetPhoneListener listener) {
        log("preGetPhoneInfo");

        // Times only the helper lookup. It is noticeable only when the helper is first created;
        // later calls return the cached instance. The figure is sent with the prefetch events
        // under initCostKey.
        long startInit = System.currentTimeMillis();
        PhoneNumberAuthHelper helper = getPhoneNumberAuthHelper();
        final long initCost = System.currentTimeMillis() - startInit;
        log("getPhoneNumberAuthHelper cost : " + initCost);

        // isGettingPhone allows one fetch at a time: a second call made while one is still pending
        // fails at once instead of waiting for the first.
        if (helper == null || isGettingPhone) {
            log("mPhoneNumberAuthHelper init failure");
            if (listener != null) {
                listener.onFailed("ali phoneNumberAuthHelper is null or isGettingPhone");
            }
            return;
        }

        // Set before the request starts and cleared in both callbacks. If neither callback ever
        // runs, every later fetch is refused here.
        isGettingPhone = true;
        final long startTime = System.currentTimeMillis();

        helper.getLoginMaskPhone(timeoutMillis, new OnLoginPhoneListener() {
            @Override
            public void onGetFailed(String desc) {
                long now = System.currentTimeMillis();
                log("preGetPhoneInfo fail:" + desc);

                final long cost = now - startTime;
                if (listener != null) {
                    listener.onFailed("ali:" + desc);
                }
                if (phoneListener != null) {
                    phoneListener.onDismiss();
                }
                isGettingPhone = false;


                // As in fetchToken, the error code comes from the failure text parsed as JSON, or
                // is "unKnown" when parsing fails.
                TokenRet tokenRet = TokenRet.fromJson(desc);
                String errorCode = tokenRet != null ? tokenRet.getCode() : "unKnown";
                int phoneFrom = 1;
                // Here listener.getScene() is checked for null, like the scene parameter below. A
                // listener returning a null scene reports 0.
                new ThirdTrackUtil("pub_passport_prenumber_bt")
                        .addParam("prenumber_scene", listener != null && listener.getScene() != null ?
                                listener.getScene().getValue() : 0)
                        .addParam("cost", cost).addParam("prefetch_number_state", 1)
                        .report(OneKeyAliLogin.this);
                new ThirdTrackUtil("pub_one_key_get_phone_result_bt")
                        .addParam("phone_result", errorCode).report(OneKeyAliLogin.this);
                new ThirdTrackUtil("pub_one_click_login_prefetch_numberwrg_sw", "elapse")
                        .addParam("errno", errorCode).addParam("prefetch_number", phoneFrom)
                        .addParam("cost", cost).addParam("supplier", getSupplier())
                        .addParam("pre_state", 1)
                        .addParam("scene", listener != null && listener.getScene() != null ?
                                listener.getScene().getValue() : 0)
                        .addParam("woater", true).addParam("event", "passport_prenumber_el")
                        .addParam(initCostKey, initCost)
                        .report(OneKeyAliLogin.this);
            }

            @Override
            public void onGetLoginPhone(LoginPhoneInfo info) {
                long now = System.currentTimeMillis();
                final long cost = now - startTime;

                // Replaces any earlier cached model. A null info from the SDK leaves phoneModel
                // null, which login treats as not ready.
                phoneModel = toPhoneModel(info);
                log("preGetPhoneInfo success cost " + cost);

                if (listener != null) {
                    listener.onSuccess(phoneModel);
                }

                if (phoneListener != null) {
                    phoneListener.onDismiss();
                }
                isGettingPhone = false;
                // The token for this phone has not been used yet, so the next login may ask for a
                // token directly.
                usePhone = false;

                int phoneFrom = 1;
                new ThirdTrackUtil("pub_passport_prenumber_bt")
                        .addParam("prenumber_scene", listener != null && listener.getScene() != null ?
                                listener.getScene().getValue() : 0)
                        .addParam("cost", cost).addParam("prefetch_number_state", 0)
                        .report(OneKeyAliLogin.this);
                new ThirdTrackUtil("pub_one_key_get_phone_result_bt")
                        .addParam("phone_result", "success").report(OneKeyAliLogin.this);
                new ThirdTrackUtil("pub_one_click_login_prefetch_numberok_sw", "elapse")
                        .addParam("prefetch_number", phoneFrom).addParam("cost", cost)
                        .addParam("supplier", getSupplier()).addParam("pre_state", 0)
                        .addParam("scene", listener != null && listener.getScene() != null ?
                                listener.getScene().getValue() : 0)
                        .addParam("woater", true).addParam("event", "passport_prenumber_el")
                        .addParam(initCostKey, initCost)
                        .report(OneKeyAliLogin.this);
            }
        });
    }


    /**
     * True once any phone fetch has succeeded with non-null info.
     */
    @Override
    public boolean hasPhoneModel() {
        return phoneModel != null;
    }

    /**
     * Maps null info to null. The vendor string is passed twice, once parsed by
     * OneKeyPhoneModel.parseVendor and once unchanged.
     */
    public final OneKeyPhoneModel toPhoneModel(LoginPhoneInfo info) {
        return info != null ? new OneKeyPhoneModel(info.getPhoneNumber(), OneKeyPhoneModel
                .parseVendor(info.getVendor()), info.getProtocolName(),
                info.getProtocolUrl(), info.getVendor()) : null;
    }

    /**
     * Creates the helper on first use and caches it. If getInstance returns null, nothing is
     * cached and the next call tries again. authSdkInfo is applied only at creation, so changing
     * the field afterwards has no effect on an existing helper.
     */
    public final PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        log("getPhoneNumberAuthHelper");
        if (authHelper == null) {
            log("mPhoneNumberAuthHelper init");
            authHelper = PhoneNumberAuthHelper.getInstance(context);
            if (authHelper != null) {
                authHelper.setAuthSDKInfo(authSdkInfo);
                // Turns off the SDK reporter's logging; this class logs through its own log method
                // instead.
                authHelper.getReporter().setLoggerEnable(false);
                log("mPhoneNumberAuthHelper init success");
            }
        }
        return authHelper;
    }

    /**
     * Adds logPrefix so that every message from this class can be told apart in the shared log.
     */
    @Override
    public void log(String msg) {
        super.log(logPrefix + msg);
    }

    /**
     * Uses the title given to the five-argument constructor, or the one_key_login_text string when
     * that title is null or empty.
     */
    @Override
    public String getTitle() {
        return TextUtils.isEmpty(title) ? context.getString(R.string.one_key_login_text) : title;
    }

    @Override
    public int getTimeout() {
        return super.getTimeout();
    }

    /**
     * Sent as the supplier parameter in the tracking events that record token and phone-fetch
     * outcomes.
     */
    @Override
    public String getSupplier() {
        return "oneKeyAli";
    }

    @Override
    public OneKey getChannel() {
        return OneKey.CHANNEL_ONE_KEY_ALI;
    }


}
