/*
 * Mutable holder for one report entry: an enabled flag, a tag, a string parameter map, a FixInfo,
 * an EventDetail and an index, each reachable as a public field or through its accessor.
 */
package app.ui2;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import gq.EventDetail;

import java.util.HashMap;

public class ReportInfo {
    /**
     * Starts false until setEnabled is called, because Java zero-initializes fields.
     */
    public boolean enabled;
    public String tag;
    /**
     * setParams keeps the caller's map itself, so later changes the caller makes to that map show
     * up through getParams.
     */
    public HashMap<String, String> params;
    /**
     * This field and eventDetail stay null until their setters run, and their getters return null
     * until then.
     */
    public FixInfo fixInfo;
    public EventDetail eventDetail;
    public int index;

    public boolean isEnabled() {
        return enabled;
    }

    public String getTag() {
        return tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setFixInfo(FixInfo fixInfo) {
        this.fixInfo = fixInfo;
    }

    public void setEventDetail(EventDetail eventDetail) {
        this.eventDetail = eventDetail;
    }

    public EventDetail getEventDetail() {
        return eventDetail;
    }

    public FixInfo getFixInfo() {
        return fixInfo;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
