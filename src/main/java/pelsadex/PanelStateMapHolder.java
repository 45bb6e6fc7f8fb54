/*
 * Lookup table from IKFPanel.State ordinals to the case numbers 1, 2 and 3, which switch
 * statements over panel states use to branch.
 */
package pelsadex;

import com.didi.android.kfpanel.IKFPanel;

import kotlin.Metadata;

/**
 * Maps IKFPanel.State ordinals to switch case indices
 */
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 16})
public final class PanelStateMapHolder {
    // Sized to the number of states, so a state not assigned in the static block keeps 0 and
    // matches no case.
    public static final int[] $SwitchMap$com$didi$android$kfpanel$IKFPanel$State = new int[IKFPanel.State.values().length];

    static {
        $SwitchMap$com$didi$android$kfpanel$IKFPanel$State[IKFPanel.State.PEEK.ordinal()] = 1;
        $SwitchMap$com$didi$android$kfpanel$IKFPanel$State[IKFPanel.State.HALF_EXPAND.ordinal()] = 2;
        $SwitchMap$com$didi$android$kfpanel$IKFPanel$State[IKFPanel.State.WHOLE_EXPAND.ordinal()] = 3;
    }
}
