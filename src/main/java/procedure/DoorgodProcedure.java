/*
 * Builds the Bundle for the procedure under the DOORGOD_SDK_PROCEDURE alias. Result fields are
 * mapped to keeperId, cards and bizCode, initPage is fixed to PREVIEW, and then the debug
 * settings, data, params and token follow. No try block surrounds the puts, so any exception
 * thrown while filling reaches the caller instead of a partial bundle being returned.
 */
package procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import dz.JsonHelper;

import annotations.Registration;

import org.json.JSONObject;

import gateway.GatewayConfig;

@Registration(alias = DoorgodProcedure.ALIAS, value = Procedure.class)
public class DoorgodProcedure implements Procedure {
    public static final String ALIAS = "DOORGOD_SDK_PROCEDURE";

    @Override
    public Bundle buildBundle(ProcedureResult result, String token, String data, JSONObject params) {

        Bundle bundle = new Bundle();
        if(result != null){
            bundle.putString("result_params",JsonHelper.toJson(result));
            if (result.procedureParam != null) {
                // The result's sessionId is exposed under the key keeperId here, not under
                // sessionId.
                bundle.putString("keeperId", result.procedureParam.sessionId);
                bundle.putString("cards", result.procedureParam.cardArray);
                bundle.putInt("bizCode",result.procedureParam.bizCode);
            }
        }

        bundle.putString("initPage", "PREVIEW");
        bundle.putBoolean("debug", GatewayConfig.debugConfig == null ? false : GatewayConfig.debugConfig.isDebug());
        bundle.putString("debugEnv", GatewayConfig.debugConfig == null ? "" : GatewayConfig.debugConfig.getDebugEnv());
        bundle.putString("host", GatewayConfig.debugConfig == null ? "" : GatewayConfig.debugConfig.getHost());
        
        if (!TextUtils.isEmpty(data)) {
            bundle.putString("data", data);
        }

        if (params != null) {
            bundle.putString("params", JsonHelper.toJson(params));

            // cards given in the params override those from the procedure result
            String card = params.optString("cardArray");
            // optString yields an empty string when cardArray is missing, so in that case the
            // cards taken from the result are kept.
            if (!TextUtils.isEmpty(card)) {
                bundle.putString("cards", card);
            }
        }

        bundle.putString("token",token);
        return bundle;
    }
}
