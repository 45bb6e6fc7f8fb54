// Stand-in for the navigation SDK's listener for navigation missions (tasks offered to the driver).
package com.didi.navi.outer.navigation;

public interface NaviMissionListener {
    void needHideMission();

    void needShowMission(NaviMissionInfo info);

    class MissionInfo {
    }

    class NaviMissionInfo extends MissionInfo {
        public long missionId;
    }

    /** A mission under the SDK's short name. */
    class hundredfortysixvfqscxo_2 extends MissionInfo {
    }
}
