/*
 * Contract for turning a procedure result, token, data and params into a Bundle.
 */
package procedure;

import android.os.Bundle;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;

public interface Procedure {
    Bundle buildBundle(ProcedureResult result, String token, String data, JSONObject params);
}
