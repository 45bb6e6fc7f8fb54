/*
 * Answers native toggle lookups: decodes the name bytes, resolves the toggle through Apollo, and
 * wraps the result for the native side.
 */
package apollo.bridge;

import com.didi.hawiinav.swig.ApolloCallBack;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloCallBackImpl extends ApolloCallBack {
    @Override
    public ApolloToggle getToggle(byte[] toggleName) {
        if (toggleName == null) return null;
        IToggle toggle = Apollo.getToggle(new String(toggleName));
        return new ApolloToggleWrapper(toggle);
    }

    /**
     * getCPtr returns the native address behind this SWIG proxy, which ApolloCallBackRegistry
     * hands to the engine.
     */
    public long getNativePointer() {
        return ApolloCallBack.getCPtr(this);
    }
}
