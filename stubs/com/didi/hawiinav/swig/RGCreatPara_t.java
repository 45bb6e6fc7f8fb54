// Stand-in for the navigation engine's native engine creation parameters struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

public class RGCreatPara_t {
    private String order_id;
    private boolean force_yaw;
    private boolean multi_yaw;
    private int order_stage;
    private String szVoicePkgPath;
    private String userNGInfoDir;

    public void setUserNGInfoDir(String userNGInfoDir) {
        this.userNGInfoDir = userNGInfoDir;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setForce_yaw(boolean force_yaw) {
        this.force_yaw = force_yaw;
    }

    public void setMulti_yaw(boolean multi_yaw) {
        this.multi_yaw = multi_yaw;
    }

    public void setOrder_stage(int order_stage) {
        this.order_stage = order_stage;
    }

    public void setSzVoicePkgPath(String szVoicePkgPath) {
        this.szVoicePkgPath = szVoicePkgPath;
    }
}
