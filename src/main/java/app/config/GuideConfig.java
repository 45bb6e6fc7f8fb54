/*
 * A plain data holder with public fields, filled by whoever builds a guide step and read directly;
 * nothing checks or defaults them.
 */
package app.config;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * What one guide step shows and tracks: its card, its guide type and place in the flow, and the
 * order it belongs to.
 */
public class GuideConfig {
    public GuideResponseResult.Card card;
    public int guideType;
    public int stepIndex;
    public String orderNo;
    public String orderType;
    public String channel;
    public String scene;
}
