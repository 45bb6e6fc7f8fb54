/*
 * Holds no state of its own: every isRecordEnabled call asks the config center again, so a
 * delivered toggle change shows up on the next check.
 */
package record;

import com.didi.sdk.business.api.ConfigCenter;

/**
 * Whether trip recording is switched on: the remote switch "minetor_serving_record_enable",
 * off until the config center delivers it.
 */
public final class RecordSwitch {

    public static final String TOGGLE_RECORD_ENABLE = "minetor_serving_record_enable";

    private static final RecordSwitch INSTANCE = new RecordSwitch();

    public static RecordSwitch getInstance() {
        return INSTANCE;
    }

    private RecordSwitch() {
    }

    public boolean isRecordEnabled() {
        return ConfigCenter.getInstance().getToggle(TOGGLE_RECORD_ENABLE, false).allow();
    }
}
