/*
 * Reports whether strong biometric authentication can be used on this device. It packs the outcome
 * into a CheckBiometricInfo: an ErrorCode code and message, plus a subCode and subMessage for
 * detail. checkBiometric first asks isBlockedDevice, which reads an Apollo remote toggle and its
 * blacklist parameter, and only devices that are not blocked reach BiometricManager.
 * buildErrorJson and buildBaseInfo are separate helpers that assemble JSONObjects for error
 * details and for app, SDK and device descriptors.
 */
package app.biometric;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;

import com.didi.safety.onesdk.biometric.CheckBiometricInfo;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import app.common.JalnoVel;

import java.util.List;

import org.json.JSONObject;

import deviceinfo.DeviceInfo;

import re.ErrorCode;

public class BiometricChecker {
    public static JSONObject buildErrorJson(int statusCode, String subMessage) {
        JSONObject json = new JSONObject();
        try {
            json.put("subCode", statusCode);
            json.put("subMessage", subMessage);
        } catch (Throwable ignored) {
        }
        return json;
    }

    /**
     * subCode records where the result came from: 99 for a blocked device, 100 when the manager
     * call throws, and otherwise the raw canAuthenticate status; subMessage stays null unless the
     * device is blocked or an exception occurs.
     */
    public static CheckBiometricInfo checkBiometric(Context context) {
        ErrorCode sdkError;
        String subMessage = null;
        int subCode = 0;
        // The block check uses the application context from JalnoVel, not the passed context, and
        // a blocked device never queries BiometricManager.
        if (isBlockedDevice(JalnoVel.getAppContext())) {
            sdkError = ErrorCode.BIOMETRIC_UNAVAILABLE;
            subMessage = "黑名单机型：" + DeviceInfo.getOsVersionFor(JalnoVel.getAppContext());
            subCode = 99;
        } else {
            try {
                // Only BIOMETRIC_STRONG authenticators count, so a device with weaker biometrics
                // alone is reported unavailable.
                int can = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
                subCode = can;
                if (can == BiometricManager.BIOMETRIC_SUCCESS) {
                    // A new ErrorCode reuses the SUCCESS code but carries its own message.
                    sdkError = new ErrorCode(ErrorCode.SUCCESS.code, "生物认证可用");
                } else if (can == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                    sdkError = ErrorCode.BIOMETRIC_NOT_ENROLLED;
                } else {
                    // Every other status maps to BIOMETRIC_UNAVAILABLE, while subCode still keeps
                    // the exact status for diagnosis.
                    sdkError = ErrorCode.BIOMETRIC_UNAVAILABLE;
                }
            } catch (Throwable t) {
                sdkError = ErrorCode.BIOMETRIC_UNAVAILABLE;
                // The exception message may be null, in which case subMessage stays null.
                subMessage = t.getMessage();
                subCode = 100;
            }
        }
        CheckBiometricInfo info = new CheckBiometricInfo();
        info.code = sdkError.code;
        info.message = sdkError.message;
        info.subCode = subCode;
        info.subMessage = subMessage;
        return info;
    }

    // True when the remote toggle is on and this device's model is on its blacklist.
    public static boolean isBlockedDevice(Context context) {
        IToggle toggle = Apollo.getToggleWithFallback("JalnoVel_biometric_auth", false);
        // A null or disallowed toggle means no device is blocked.
        if (toggle == null) {
            return false;
        }
        if (!toggle.isAllowed()) {
            return false;
        }
        IExperiment experiment = toggle.getExperiment();
        if (experiment != null) {
            // The parameter defaults to an empty string, and a null or empty parsed list blocks
            // nothing; matching is an exact contains against DeviceInfo.getOsVersionFor, so a list
            // [A, B] with value B returns true.
            List<String> blacklist = ApolloHolder.parseCommaList(experiment.getParam("model_BlackList", ""));
            if (blacklist != null && !blacklist.isEmpty()) {
                return blacklist.contains(DeviceInfo.getOsVersionFor(context));
            }
        }
        return false;
    }

    /**
     * Fills a flat descriptor in which channel, accessType and system are fixed values; if any
     * getter or put throws, the stack trace is printed and the keys added so far are returned, so
     * the result is never null.
     */
    @NonNull
    public static JSONObject buildBaseInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sysVersion", DeviceInfo.getPackageName());
            jsonObject.put("sdkVersion", JalnoVel.getSdkVersion());
            jsonObject.put("appVersion", DeviceInfo.getAppVersionNow());
            jsonObject.put("channel", "1");
            jsonObject.put("accessType", "SDK");
            jsonObject.put("system", "Android");
            jsonObject.put("model", DeviceInfo.getOsVersion());
            jsonObject.put("packageName", DeviceInfo.getAppName());
            jsonObject.put("brand", DeviceInfo.getBrand());
            jsonObject.put("ddfp", DeviceInfo.getCustomId());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return jsonObject;
    }
}
