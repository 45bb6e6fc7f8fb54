/*
 * Static entry point that holds process-wide configuration and forwards verification requests to
 * ShootFragment. Setup runs through init, setClientInfo or initWithChannel, and each of these
 * calls initDependencies first. Only a stored ClientInfo marks the SDK as initialized. Requests
 * then go one of two ways: startVerify passes a VerifyConfig from the nested Builder straight on,
 * while submitVerify first flattens a VerifyParams into a JSONObject. An attached listener
 * receives log text through notifyListener.
 */
package je;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.onehybrid.FusionEngine;
import com.didi.safety.god.fusion.SafetyGodModule;

import startup.Bootstrap;
import dz.Checks;
import dz.DebugUtil;

import de.ClientInfo;
import de.VerifyListener;

import welnoto.ContextHolder;

import oe.ShootFragment;

import pf.VerifyCallback;
import pf.VerifyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifySdk {
    public static final int MODE_DEFAULT = 1;

    public static final int RETRY_LIMIT = 4;

    /**
     * These static fields are shared by every caller in the process; each setter or init call
     * overwrites the previous value.
     */
    public static String channel;

    public static String appKey;

    public static VerifyListener listener;

    public static ClientInfo clientInfo;

    public static int environment;

    /**
     * True only once setClientInfo has stored a ClientInfo; initWithChannel on its own leaves this
     * false.
     */
    public static boolean isInitialized() {
        return clientInfo != null;
    }

    /**
     * Environment and channel are stored before setClientInfo runs, so they are already set while
     * the dependencies initialize.
     */
    public static void init(Context context, @NonNull ClientInfo clientInfo, String channel, int environment) {
        VerifySdk.environment = environment;
        VerifySdk.channel = channel;
        setClientInfo(context, clientInfo);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void startVerify(VerifyConfig config, ResultCallback callback) {
        ShootFragment.verify(config, callback, false, "1");
    }

    public static void setAppKey(String appKey) {
        VerifySdk.appKey = appKey;
    }

    /**
     * Guards on isInitialized with a check message before dereferencing clientInfo. The returned
     * string comes from the stored ClientInfo's getAppInfo.
     */
    public static String getClientInfo() {
        Checks.check(isInitialized(), "clientAppInfo==null!!!");
        return clientInfo.getAppInfo();
    }

    /**
     * Dependencies are initialized before the field is assigned, so isInitialized turns true only
     * after initDependencies returns. If that call throws, clientInfo keeps its previous value.
     */
    public static void setClientInfo(Context context, @NonNull ClientInfo clientInfo) {
        initDependencies(context);
        VerifySdk.clientInfo = clientInfo;
    }

    /**
     * Stores the listener for notifyListener and also hands it to ShootFragment, so both hold the
     * same instance. A later call replaces it in both places.
     */
    public static void attachListener(@NonNull VerifyListener listener) {
        VerifySdk.listener = listener;
        ShootFragment.setListener(listener);
    }

    /**
     * Drops the message without any notice when no listener is attached, or when desc is null or
     * empty, because TextUtils.isEmpty treats null and empty the same.
     */
    public static void notifyListener(String desc) {
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(desc)) {
            return;
        }

        listener.onLog(desc);
    }

    /**
     * The context reaches ContextHolder and Bootstrap runs before the module is registered and
     * ShootFragment receives the context. Every later call repeats all four steps.
     */
    @Deprecated
    public static void initDependencies(Context context) {
        ContextHolder.init(context);
        Bootstrap.init();
        FusionEngine.registerModule("SafetyGodModule", SafetyGodModule.class);
        ShootFragment.init(context);
    }

    public static void logEvent(String event) {
    }

    /**
     * Sets only the channel and runs the dependencies; clientInfo, environment and appKey are left
     * untouched.
     */
    public static void initWithChannel(Context context, String channelId) {
        VerifySdk.channel = channelId;
        initDependencies(context);
    }

    // Packs the params into a JSON request and submits it.
    public static void submitVerify(@NonNull Context context, @NonNull VerifyParams config, @NonNull VerifyCallback callback) {
        // The @NonNull annotations are not enforced at runtime, so these checks handle nulls. When
        // DebugUtil.isDebug() is true, a null context or config throws. Otherwise the method
        // returns without ever calling the callback.
        if (context == null) {
            if (DebugUtil.isDebug()) {
                throw new NullPointerException(" context should not be null");
            } else {
                return;
            }
        }
        if (config == null) {
            if (DebugUtil.isDebug()) {
                throw new NullPointerException(" config should not be null");
            } else {
                return;
            }
        }

        // On Android's org.json, putting a null value removes the key. Unset string fields such as
        // keeperId or debugEnv are therefore left out of the request rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keeperId", config.getKeeperId());
            jsonObject.put("bizCode", config.getBizCode());
            jsonObject.put("token", config.getToken());
            jsonObject.put("cardArray", config.getCardArray());
            jsonObject.put("debug", config.getDebug());
            jsonObject.put("debugEnv", config.getDebugEnv());
            jsonObject.put("style", config.getStyle());
            jsonObject.put("enableScreenRecord", config.isEnableScreenRecord());
            jsonObject.put("cameraPermissionInstructions", config.getCameraPermissionInstructions());
            // Unlike debug and enableScreenRecord, which are stored as JSON booleans, this flag is
            // sent as the string "1" for true and "0" for false.
            jsonObject.put("cameraPermissionBackloaded", config.isCameraPermissionBackloaded() ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ShootFragment.submit(jsonObject, callback, false, "1");
    }

    /**
     * Wraps one VerifyConfig created in the constructor, and every setter changes that same
     * instance. getParams returns it without copying, so setters called after getParams change a
     * config that has already been handed out.
     */
    public static class Builder {
        public VerifyConfig params;

        public Builder() {
            this.params = new VerifyConfig();
        }

        public Builder setToken(String token) {
            VerifyConfig.setToken(this.params, token);
            return this;
        }

        public Builder setThemeStyle(String themeStyle) {
            VerifyConfig.setThemeStyle(this.params, themeStyle);
            return this;
        }

        public Builder setBizCode(int bizCode) {
            VerifyConfig.setBizCode(this.params, bizCode);
            return this;
        }

        public Builder setDebugEnv(String debugEnv) {
            VerifyConfig.setDebugEnv(this.params, debugEnv);
            return this;
        }

        public Builder setCardArray(String cardArray) {
            VerifyConfig.setCardArray(this.params, cardArray);
            return this;
        }

        public Builder setDebug(boolean debug) {
            VerifyConfig.setDebug(this.params, debug);
            return this;
        }

        public Builder setStyleName(String styleName) {
            VerifyConfig.setStyleName(this.params, styleName);
            return this;
        }

        public Builder setCameraPermissionInstructions(String instructions) {
            VerifyConfig.setCameraPermissionInstructions(this.params, instructions);
            return this;
        }

        public Builder setStyle(int style) {
            VerifyConfig.setStyle(this.params, style);
            return this;
        }

        public VerifyConfig getParams() {
            return this.params;
        }
    }


    /**
     * Unlike VerifyParams, this config carries themeStyle and styleName but no keeperId,
     * screen-record or camera-backloaded settings. Its setters are static, take the target config
     * first and return the value they stored.
     */
    public static class VerifyConfig {

        public String token;
        public String themeStyle;
        public String styleName;
        public String debugEnv;
        public String cardArray;
        public int bizCode;
        public boolean debug;
        public int style = 0;
        public String cameraPermissionInstructions;

        public String getDebugEnv() {
            return debugEnv;
        }

        public static String setDebugEnv(VerifyConfig config, String debugEnv) {
            config.debugEnv = debugEnv;
            return debugEnv;
        }

        public String getCardArray() {
            return cardArray;
        }

        public static String setCardArray(VerifyConfig config, String cardArray) {
            config.cardArray = cardArray;
            return cardArray;
        }

        public boolean isDebug() {
            return debug;
        }

        public static boolean setDebug(VerifyConfig config, boolean debug) {
            config.debug = debug;
            return debug;
        }

        public String getToken() {
            return token;
        }

        public static String setToken(VerifyConfig config, String token) {
            config.token = token;
            return token;
        }

        public String getThemeStyle() {
            return themeStyle;
        }

        public static String setThemeStyle(VerifyConfig config, String themeStyle) {
            config.themeStyle = themeStyle;
            return themeStyle;
        }

        public int getBizCode() {
            return bizCode;
        }

        public static int setBizCode(VerifyConfig config, int bizCode) {
            config.bizCode = bizCode;
            return bizCode;
        }

        public int getStyle() {
            return style;
        }

        public static int setStyle(VerifyConfig config, int style) {
            config.style = style;
            return style;
        }

        public String getCameraPermissionInstructions() {
            return cameraPermissionInstructions;
        }

        public static String setCameraPermissionInstructions(VerifyConfig config, String cameraPermissionInstructions) {
            config.cameraPermissionInstructions = cameraPermissionInstructions;
            return cameraPermissionInstructions;
        }

        public String getStyleName() {
            return styleName;
        }

        public static String setStyleName(VerifyConfig config, String styleName) {
            config.styleName = styleName;
            return styleName;
        }
    }

    public interface ResultCallback {
        void onResult(VerifyResult result);
    }
}
