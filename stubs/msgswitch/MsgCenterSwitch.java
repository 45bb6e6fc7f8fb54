// Stand-in for the message center's switch: the toggle SDK's msg_center_switch toggle, off without a fetched config.
package msgswitch;

import com.didichuxing.apollo.sdk.Apollo;

public final class MsgCenterSwitch {
    public static final MsgCenterSwitch INSTANCE = new MsgCenterSwitch();

    private MsgCenterSwitch() {
    }

    public boolean isEnabled() {
        return Apollo.getToggle("msg_center_switch").allow();
    }
}
