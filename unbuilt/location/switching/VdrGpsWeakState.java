/*
 * Entering the VDR weak-GPS mode notifies the route listener, turns off GPS mode on the map, sets
 * guiding from the navi state, enables VDR on the engine and plays a voice tip.
 */
package location.switching;

import android.text.TextUtils;

import com.didi.hawiinav.common.utils.NaviSettings;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public class VdrGpsWeakState extends SwitchState {
    public VdrGpsWeakState(LocationSwitchState owner) {
        super(owner);
    }

    @Override
    public void enter() {
        if (owner.getRouteChangedListener() != null) {
            owner.getRouteChangedListener().onLocationStateChanged(LocationSwitchState.STATE_VDR_GPS_WEAK);
        }
        owner.getMapController().setGpsMode(false);
        owner.getMapController().isRouteIndexValid(2);
        // Guiding is true only when the navi state is 1 or 3.
        boolean isGuiding = owner.getNaviFlag().getNaviState() == 1 ||
                owner.getNaviFlag().getNaviState() == 3;
        owner.getMapController().setGuiding(isGuiding);

        owner.getNaviEngine().setVdrEnabled(true);

        final DIDILocationManager mgr = DIDILocationManager
                .getInstance(owner.getNaviEngine().getContext());
        // The configured text is used only in the foreground and when it is non-empty; otherwise
        // the built-in text plays.
        if (mgr.isForeground() && !TextUtils.isEmpty(NaviSettings.vdrVoiceText)) {
            owner.getNaviEngine().playVoiceTip(1,
                    NaviSettings.vdrVoiceText,
                    60);
        } else {
            owner.getNaviEngine().playVoiceTip(1,
                    "卫星导航信号弱，示例地图智能定位已开启",
                    60);
        }
    }
}
