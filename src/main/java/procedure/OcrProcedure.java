/*
 * Builds the Bundle for the OCR_SDK_PROCEDURE alias with the same key layout as DoorgodProcedure:
 * keeperId, cards and bizCode from the result, a fixed PREVIEW initPage, the debug settings, the
 * token, data and params. Unlike that class, the puts run in a try block, params are written with
 * toString, and cards are never overridden from params.
 */
package procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import dz.JsonHelper;

import annotations.Registration;

import org.json.JSONObject;

import gateway.GatewayConfig;

@Registration(alias = OcrProcedure.ALIAS, value = Procedure.class)
public class OcrProcedure  implements Procedure {
    public static final String ALIAS = "OCR_SDK_PROCEDURE";

    @Override
    public Bundle buildBundle(ProcedureResult result, String token, String data, JSONObject params) {
        Bundle bundle = new Bundle();
        try {
            if (result != null) {
                bundle.putString("result_params",JsonHelper.toJson(result));
                if (result.procedureParam != null) {
                    // keeperId carries the result's sessionId, and these three keys are absent
                    // when the result or its procedureParam is null.
                    bundle.putString("keeperId", result.procedureParam.sessionId);
                    bundle.putString("cards", result.procedureParam.cardArray);
                    bundle.putInt("bizCode", result.procedureParam.bizCode);
                }
            }

            bundle.putString("initPage", "PREVIEW");
            bundle.putBoolean("debug", GatewayConfig.debugConfig == null ? false : GatewayConfig.debugConfig.isDebug());
            bundle.putString("debugEnv", GatewayConfig.debugConfig == null ? "" : GatewayConfig.debugConfig.getDebugEnv());
            bundle.putString("host", GatewayConfig.debugConfig == null ? "" : GatewayConfig.debugConfig.getHost());
            bundle.putString("token", token);
            // data is left out when it is null or empty.
            if (!TextUtils.isEmpty(data)) {
                bundle.putString("data", data);
            }

            if (params != null) {
                bundle.putString("params", params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}
