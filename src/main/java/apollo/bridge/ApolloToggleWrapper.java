/*
 * Adapts an Apollo toggle, possibly null, to the native toggle type; a null toggle reads as
 * disallowed.
 */
package apollo.bridge;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloToggleWrapper extends ApolloToggle {
    public IToggle toggle;

    public ApolloToggleWrapper(IToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public boolean allow() {
        if (toggle != null) {
            return toggle.allow();
        }
        return false;
    }

    @Override
    public ApolloExperiment getExperiment() {
        if (toggle != null) {
            // An experiment is returned only for an allowed toggle; a null SDK experiment is still
            // wrapped and yields defaults.
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                return new ApolloExperimentWrapper(experiment);
            }
        }
        return null;
    }
}
