/*
 * Packs a procedure result, token, optional data and params, and the gateway debug settings into
 * an Android Bundle for the procedure under the CARFACE_SDK_PROCEDURE alias, adding the result's
 * session id. If any exception is thrown while filling, the remaining puts are skipped and the
 * partly filled bundle is still returned.
 */
package procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import dz.JsonHelper;

import annotations.Registration;

import org.json.JSONObject;

import gateway.GatewayConfig;

@Registration(alias = CarFaceProcedure.ALIAS, value = Procedure.class)
public class CarFaceProcedure implements Procedure {
    public static final String ALIAS = "CARFACE_SDK_PROCEDURE";

    @Override
    public Bundle buildBundle(ProcedureResult result, String token, String data, JSONObject params) {
        Bundle bundle = new Bundle();
        try {
            if (result != null) {
                bundle.putString("result_params", JsonHelper.toJson(result));
                if (result.procedureParam != null) {
                    // sessionId is put only when both the result and its procedureParam are
                    // non-null; otherwise the key is absent.
                    bundle.putString("sessionId", result.procedureParam.sessionId);
                }
            }

            bundle.putString("token", token);
            // With no debug config, debug defaults to false, and debugEnv and host default to
            // empty strings.
            bundle.putBoolean("debug", GatewayConfig.debugConfig == null ? false : GatewayConfig.debugConfig.isDebug());
            bundle.putString("debugEnv", GatewayConfig.debugConfig == null ? "" : GatewayConfig.debugConfig.getDebugEnv());
            bundle.putString("host", GatewayConfig.debugConfig == null ? "" : GatewayConfig.debugConfig.getHost());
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
