/*
 * Builds the Bundle for the FACE_SDK_PROCEDURE alias from the serialized result, its bizCode and
 * sessionId, the token, the gateway debug settings, and data and params. Some params entries are
 * also copied to their own keys. An exception thrown partway ends the filling, and the partial
 * bundle is returned.
 */
package procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import dz.JsonHelper;

import annotations.Registration;

import org.json.JSONObject;

import gateway.GatewayConfig;

@Registration(alias = FaceProcedure.ALIAS, value = Procedure.class)
public class FaceProcedure implements Procedure {
    public static final String ALIAS = "FACE_SDK_PROCEDURE";

    @Override
    public Bundle buildBundle(ProcedureResult result, String token, String data, JSONObject params) {
        Bundle bundle = new Bundle();
        try {
            if (result != null) {
                bundle.putString("result_params", JsonHelper.toJson(result));
                if (result.procedureParam != null) {
                    // bizCode and sessionId are set only when the result and its procedureParam
                    // are both non-null.
                    bundle.putInt("bizCode", result.procedureParam.bizCode);
                    bundle.putString("sessionId", result.procedureParam.sessionId);
                }
            }

            bundle.putString("token", token);
            bundle.putBoolean("debug", GatewayConfig.debugConfig == null ? false : GatewayConfig.debugConfig.isDebug());
            bundle.putString("debugEnv", GatewayConfig.debugConfig == null ? "" : GatewayConfig.debugConfig.getDebugEnv());
            bundle.putString("host", GatewayConfig.debugConfig == null ? "" : GatewayConfig.debugConfig.getHost());
            if (!TextUtils.isEmpty(data)) {
                bundle.putString("data", data);
            }

            if (params != null) {
                // optString returns an empty string for a missing key, so userInfo, note1 and
                // note2 are always set when params is non-null. note1 takes guideHintText and
                // note2 takes subGuideHintText.
                bundle.putString("userInfo", params.optString("userInfo"));
                bundle.putString("note1", params.optString("guideHintText"));
                bundle.putString("note2", params.optString("subGuideHintText"));
                bundle.putString("params", params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}
