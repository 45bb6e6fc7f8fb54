/*
 * Plain mutable holder of public fields describing guide-page state, with no logic of its own;
 * callers read and write the fields directly.
 */
package te;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import java.util.List;

public class GuideParams {

    public boolean valid;
    public BIZ_TYPE bizType;
    public int statusCode;
    public String message;
    public boolean enabled;
    public boolean showHint;
    public List<String> imageUrls;
    public int count;
    public int step;
    public boolean finished;
    public GuideResponseResult.Card card;
    public String guideText;
}
