/*
 * ParamsProvider that ignores the type and returns a fresh, empty HashMap on every call.
 */
package app.params;

import java.util.HashMap;
import java.util.Map;

public class EmptyParamsProvider implements ParamsProvider {
    @Override
    public Map<String, String> getParams(String type) {
        return new HashMap<String, String>();
    }
}
