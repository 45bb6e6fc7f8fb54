/*
 * A process-wide singleton holding a copy of the tabs. setPagerInfos replaces the whole list (null
 * clears it) and getPagerInfos returns a fresh copy; both are synchronized, so a reader never sees
 * a half-replaced list.
 */
package msgapi;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box's tabs of the last successful page load, for when a later load fails.
 */
public class MsgApiProvider {

    private static final MsgApiProvider INSTANCE = new MsgApiProvider();

    private final List<PagerInfo.TabData> pagerInfos = new ArrayList<>();

    public static MsgApiProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void setPagerInfos(List<PagerInfo.TabData> tabs) {
        pagerInfos.clear();
        if (tabs != null) {
            // Only the list is copied; the TabData objects themselves are shared with the caller.
            pagerInfos.addAll(tabs);
        }
    }

    public synchronized List<PagerInfo.TabData> getPagerInfos() {
        return new ArrayList<>(pagerInfos);
    }
}
