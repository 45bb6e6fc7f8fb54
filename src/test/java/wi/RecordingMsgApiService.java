/*
 * Records the listener and pager-info calls it receives in static fields, so a test can inspect
 * them through the class while the instance itself is created by the service loader. Other methods
 * return null or do nothing.
 */
package wi;

import com.didi.sdk.business.core.msg.api.config.MsgConfig;
import com.didi.sdk.business.core.msg.api.config.MsgChecker;
import com.didi.sdk.business.core.msg.api.config.MsgSettings;
import com.didi.sdk.business.core.msg.api.config.MsgStatus;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.ArrayList;
import java.util.List;

/** The message center a test registers (src/test/resources/META-INF/services/wi.MsgApiService). */
public class RecordingMsgApiService implements MsgApiService {
    /**
     * Static because the test has no reference to the instance the service loader creates; tests
     * must clear it themselves.
     */
    static final List<og.MessageListener<?>> listeners = new ArrayList<>();
    /**
     * Holds the list as given, so a getter returns the same object that was set.
     */
    static List<PagerInfo.Item> pagerInfos;

    @Override
    public MsgConfig getConfig() {
        // Config, settings and status are not recorded, so they return null.
        return null;
    }

    @Override
    public void addListener(og.MessageListener<?> listener) {
        listeners.add(listener);
    }

    @Override
    public void setPagerInfos(List<PagerInfo.Item> infoList) {
        pagerInfos = infoList;
    }

    @Override
    public MsgSettings getSettings() {
        return null;
    }

    @Override
    public List<PagerInfo.Item> getPagerInfos() {
        return pagerInfos;
    }

    @Override
    public MsgStatus getStatus() {
        return null;
    }

    /**
     * The checker is ignored.
     */
    @Override
    public void setChecker(MsgChecker checker) {
    }

    @Override
    public void removeListener(og.MessageListener<?> listener) {
        // Removes the first equal entry; a listener added twice stays once.
        listeners.remove(listener);
    }
}
