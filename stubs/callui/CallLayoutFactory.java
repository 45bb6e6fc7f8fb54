// Stand-in for the call UI SDK's layout factory contract: builds the view shown for one security call.
package callui;

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;

public interface CallLayoutFactory {
    CallLayout create(SecurityCallEntity securityCallEntity);
}
