/*
 * Singleton that holds the password-verification page parameters and pay parameters, and sends
 * verification and discount requests through a VerifyPwdApi service. init must run first: it
 * stores the application context and builds the static RpcServiceFactory and userApi that every
 * request method uses. Each request builds a HashMap of form values and passes it with a callback
 * made by buildCallback. That callback turns the JSON reply into a FinPayVerifyBaseResponse and
 * routes it to onSuccess2 or onFailure. Session tokens live in PayTokenStore, separately from the
 * page token returned by getToken.
 */
package app.pay.verify;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fin.pay.pay.model.FinPayEncKey;
import com.fin.pay.pay.model.pay.FinPaySDKPayParamsWrapper;
import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fin.pay.pay.net.response.FinPayVerifyBaseResponse;

import pay.util.FinPayRiskManager;
import pay.util.PayTokenStore;
import pay.util.RsaUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class VerifyPwdManager {

    public Context context;

    public FinPaySDKPayParamsWrapper payParamsWrapper;
    public FinPaySDKVerifyPwdPageParams verifyPwdPageParams;

    /**
     * The JVM creates the instance when InstanceHolder is first initialized, normally on the first
     * getInstance call; class-initialization locking keeps that creation to one thread.
     */
    public static class InstanceHolder {
        public static VerifyPwdManager instance = new VerifyPwdManager();
    }

    public static VerifyPwdManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Keeps the application context rather than the one passed in, so the long-lived singleton
     * does not hold an Activity. Each call rebuilds the static factory and userApi; before the
     * first call userApi is null, so any request would throw NullPointerException.
     */
    public void init(Context context, FinPaySDKVerifyPwdPageParams params) {
        this.context = context.getApplicationContext();
        this.verifyPwdPageParams = params;

        rpcServiceFactory = new RpcServiceFactory(this.context);
        userApi = rpcServiceFactory.newRpcService(VerifyPwdApi
                .class, userCenterUrl);
    }

    public Context getContext() {
        return context;
    }

    public void setPayParamsWrapper(FinPaySDKPayParamsWrapper wrapper) {
        this.payParamsWrapper = wrapper;
    }

    public void storeSession(String session) {
        PayTokenStore.getInstance().saveToken(session);
    }

    /**
     * Never returns null: gives "" when the page params or their token are absent.
     */
    public String getToken() {
        if(verifyPwdPageParams != null && verifyPwdPageParams.token != null) {
            return verifyPwdPageParams.token;
        }
        return "";
    }

    public void clearSession() {
        PayTokenStore.getInstance().clearToken();
    }

    /**
     * Reads what storeSession saved, unlike getToken; verifyCardPay sends this value, so
     * storeSession must come first.
     */
    public String getSessionKey() {
        return PayTokenStore.getInstance().getToken();
    }

    /**
     * Defaults to false until setPayParamsWrapper supplies a wrapper.
     */
    public boolean isNeedSign() {
        if(payParamsWrapper != null) {
            return payParamsWrapper.needSign;
        }
        return false;
    }

    /*************************网络请求*******************************/
    public static RpcServiceFactory rpcServiceFactory;
    public static VerifyPwdApi userApi;
    public static final String userCenterUrl =
            "https://payment-api.example/usercenter/pig";

    /**
     * Missing keys fall back to the opt* defaults (errno 0, errmsg "", data null), and isSuccess
     * decides the route. Transport failures map to errno -1. A null callback silently drops the
     * result.
     */
    public final RpcService.Callback<JSONObject> buildCallback(
            final VerifyCallback2 callback) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(callback != null) {
                    FinPayVerifyBaseResponse response = new FinPayVerifyBaseResponse();
                    response.errno = jsonObject.optInt("errno");
                    response.errmsg = jsonObject.optString("errmsg");
                    response.data = jsonObject.optJSONObject("data");
                    if(response.isSuccess()) {
                        callback.onSuccess2(response);
                    }
                    else {
                        callback.onFailure(response.errno, response.errmsg);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if(callback != null) {
                    callback.onFailure(-1, "网络请求失败");
                }
            }
        };
    }

    /**
     * The password is never sent in plain text. It is encrypted only when the risk manager's key
     * has enc_alg_type 1 and a non-empty enc_key. For example, a key with enc_alg_type 2 leaves
     * pay_password unset, so the check below reports -1 and no request is made.
     */
    public void verifyPassword(String pwd, VerifyCallback2 callback) {
        HashMap<String, Object> params = new HashMap<>();
        if(verifyPwdPageParams != null) {
            params.put("usage_scene", verifyPwdPageParams.usageScene);
        }

        FinPayEncKey encKey = FinPayRiskManager.getInstance(context)
                .getEncKey();
        if(encKey != null) {
            params.put("enc_key_id", encKey.enc_key_id);
            params.put("enc_alg_type", encKey.enc_alg_type);
            if(encKey.enc_alg_type == 1) {
                if(!TextUtils.isEmpty(encKey.enc_key)) {
                    try {
                        String valuePwd = RsaUtils.encryptWithPublicKey(pwd,
                                encKey.enc_key);
                        params.put("pay_password", valuePwd);
                    }
                    catch (Exception e) {
                        // Swallowing the error leaves pay_password unset, which the check below
                        // turns into a failure callback.
                        e.printStackTrace();
                    }
                }
            }
        }

        // 未能加密时不提交
        if(!params.containsKey("pay_password")) {
            if(callback != null) {
                callback.onFailure(-1, "密码加密失败");
            }
            return;
        }

        userApi.verifyPassword(params, buildCallback(callback));
    }

    /**
     * Sends only usage_scene, and an empty map when init was given null params.
     */
    public void queryDiscounts(VerifyCallback2 callback) {
        HashMap<String, Object> params = new HashMap<>();
        if(verifyPwdPageParams != null) {
            params.put("usage_scene", verifyPwdPageParams.usageScene);
        }
        userApi.queryDiscounts(params, buildCallback(callback));
    }

    public void queryDiscountsWithKey(VerifyCallback2 callback) {
        HashMap<String, Object> params = new HashMap<>();
        if(verifyPwdPageParams != null) {
            params.put("usage_scene", verifyPwdPageParams.usageScene);
        }

        // Only the key id is sent, not the key itself, so the server can match its key without a
        // password being involved.
        FinPayEncKey encKey = FinPayRiskManager.getInstance(context)
                        .getEncKey();
        if(encKey != null) {
            params.put("enc_key_id", encKey.enc_key_id);
        }
        userApi.queryDiscountsWithKey(params, buildCallback(callback));
    }

    /**
     * Does nothing without pay params. The token comes from PayTokenStore and the other fields are
     * fixed strings. The result is discarded because both callback methods are empty.
     */
    public void verifyCardPay() {
        if(payParamsWrapper == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("merchant_id", payParamsWrapper.merchantId);
        params.put("pre_pay_id", payParamsWrapper.prepayId);
        params.put("token", getSessionKey());
        params.put("auth_type", "5");
        params.put("vault_type", "99");
        params.put("vault_id", payParamsWrapper.cardId);
        params.put("pay_channel_range", "1");
        params.put("usage_scene", "15");
        params.put("sign_mode", "3");

        userApi.verifyCardPay(params, buildCallback(new VerifyCallback2() {
            @Override
            public void onSuccess2(FinPayVerifyBaseResponse response) {
            }

            @Override
            public void onFailure(int errno, String errmsg) {
            }
        }));
    }

    /**
     * onSuccess2 receives only responses whose isSuccess is true. onFailure receives the server
     * errno, or -1 for encryption or network failure.
     */
    public interface VerifyCallback2 {
        void onSuccess2(FinPayVerifyBaseResponse response);
        void onFailure(int errno, String errmsg);
    }
}
