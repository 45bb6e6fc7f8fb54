/*
 * Picks the indeterminate drawable once, at construction, from the bridge singleton's config
 * style: style 1 and style 4 each get their own drawable, any other value the default.
 */
package safety.ui;

import com.didi.safety.god.R;

import je.DoorGodBridge;
import app.widget.SafetyProgressBar;

public class LoadingProgressBar extends SafetyProgressBar {
    public LoadingProgressBar() {
        super();

        if (DoorGodBridge.getInstance().getConfig().style == 1) {
            setIndeterminateDrawable(R.drawable.safety_god_loading_progress_bar_kf);
        } else if (DoorGodBridge.getInstance().getConfig().style == 4) {
            setIndeterminateDrawable(R.drawable.safety_god_loading_progress_bar_hh);
        } else {
            setIndeterminateDrawable(R.drawable.safety_god_loading_progress_bar);
        }
    }
}
