// Stand-in for the navigation engine's native traffic accident display config struct as plain data (the stand-in core fills none).
package com.didi.hawiinav.swig;

/**
 * The setters only store into private fields, and the class has no getters, so nothing set here
 * can be read back through it.
 */
public class RGAccidentConfig_t {
    private int singleBubbleShowDistance;
    private int fusionBubbleShowDistance;
    private int dialogShowDistance;
    private boolean isAutoShowJamDialog;
    private int jamDialogImgPreloadDistance;
    private int jamDialogShowDistance;
    private boolean showRadar;
    private int showRadarDistance;

    public void setShowRadar(boolean showRadar) {
        this.showRadar = showRadar;
    }

    public void setShowRadarDistance(int showRadarDistance) {
        this.showRadarDistance = showRadarDistance;
    }

    public void setSingleBubbleShowDistance(int singleBubbleShowDistance) {
        this.singleBubbleShowDistance = singleBubbleShowDistance;
    }

    public void setFusionBubbleShowDistance(int fusionBubbleShowDistance) {
        this.fusionBubbleShowDistance = fusionBubbleShowDistance;
    }

    public void setDialogShowDistance(int dialogShowDistance) {
        this.dialogShowDistance = dialogShowDistance;
    }

    public void setIsAutoShowJamDialog(boolean isAutoShowJamDialog) {
        this.isAutoShowJamDialog = isAutoShowJamDialog;
    }

    public void setJamDialogImgPreloadDistance(int jamDialogImgPreloadDistance) {
        this.jamDialogImgPreloadDistance = jamDialogImgPreloadDistance;
    }

    public void setJamDialogShowDistance(int jamDialogShowDistance) {
        this.jamDialogShowDistance = jamDialogShowDistance;
    }
}
