/*
 * Builds the Bundle for a procedure with no specific handling: the serialized result, the token,
 * the gateway debug settings, and data and params when present. Unlike the aliased procedures, it
 * has no annotation and adds no session or card fields.
 */
package procedure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import dz.JsonHelper;

import org.json.JSONObject;

import gateway.GatewayConfig;

public class DefaultProcedure implements Procedure {

    @Override
    public Bundle buildBundle(ProcedureResult result, String token, String data, JSONObject params) {
        Bundle bundle = new Bundle();
        try {
            if (result != null) {
                bundle.putString("result_params", JsonHelper.toJson(result));
            }
            // The token is put even when null, data is skipped when null or empty, and params are
            // added only when non-null.
            bundle.putString("token", token);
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
