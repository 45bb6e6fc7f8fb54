// Stand-in for the identity-flow framework's component listener: hears a component's result code and data.
package component;

import org.json.JSONObject;

public interface ComponentListener {
    void onResult(int resultCode, JSONObject json);
}
