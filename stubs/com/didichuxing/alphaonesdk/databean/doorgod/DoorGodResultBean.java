// Stand-in for the on-device detection SDK's vehicle-check result: detected boxes, image quality, screen and outlook scores.
package com.didichuxing.alphaonesdk.databean.doorgod;

import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodDetectBean;
import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodOutLookBean;

public class DoorGodResultBean {
    public DoorGodDetectBean[] detection_result;
    public Quality quality_result;
    public Screen screen_result;
    public DoorGodOutLookBean outLook_result;

    public static class Quality {
        public float prob_qualityCar;
        public float prob_reflectiveCar;
        public float prob_blurCar;
    }

    public static class Screen {
        public float screen_score;
        public float license_score;
    }
}
