// Stand-in for the map router SDK's navigating-stage contract: the navigation events a stage is told about.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;

import navi.TtsText;

public interface INaviContract extends IBaseContract {
    void onLocationChanged(LatLng location, LatLng matched);

    boolean isSimulated();

    void onSpeedInfo(NavSpeedInfo speedInfo);

    void onNaviStart();

    void onNaviStop();

    void playTts(TtsText ttsText);

    void onLeftDistanceChanged(int distance);

    void onEtaEdaChanged(int durationLeft, int distanceLeft);

    void playVoice(String voiceUrl);
}
