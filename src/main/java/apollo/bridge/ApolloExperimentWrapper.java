/*
 * Serves native experiment parameter lookups by forwarding int, float and String requests to one
 * generic helper over the Apollo experiment, which may be null.
 */
package apollo.bridge;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didichuxing.apollo.sdk.IExperiment;

public class ApolloExperimentWrapper extends ApolloExperiment {
    public IExperiment experiment;

    public ApolloExperimentWrapper(IExperiment experiment) {
        this.experiment = experiment;
    }

    /**
     * Key bytes are decoded with the platform default charset; a null key returns null, not the
     * default.
     */
    public <T> T getTypedParam(byte[] key, T defaultValue) {
        if (key == null) return null;

        String paramName = new String(key);
        if (experiment != null) {
            return experiment.getParam(paramName, defaultValue);
        }

        // Without an experiment the default value is returned.
        return defaultValue;
    }

    @Override
    public int getParam(byte[] key, int defValue) {
        // Boxing defValue makes T resolve to Integer, so the result is unboxed back to int.
        return getTypedParam(key, defValue);
    }

    @Override
    public float getParam(byte[] key, float defValue) {
        return getTypedParam(key, defValue);
    }

    @Override
    public String getParam(byte[] key, String defValue) {
        return getTypedParam(key, defValue);
    }
}
