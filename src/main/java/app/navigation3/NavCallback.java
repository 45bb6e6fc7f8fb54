/*
 * Interface through which a listener receives events: arrival details, match results paired with
 * an ActionInfo, and string-tagged events carrying codes, counts, levels, names, texts, times or
 * types. queryState lets the caller ask the listener for an integer state.
 */
package app.navigation3;

import com.didi.navi.core.model.NavArrivedEventBackInfo;

import navquery.StateQuery;

public interface NavCallback {
    int queryState(StateQuery query);

    void onArrived(String event, NavArrivedEventBackInfo info);

    void onArrivedDetail(String event, NavArrivedEventBackInfo info);

    void onCodeEvent(String event, int value);

    void onCountEvent(String event, int value);

    void onLevelEvent(String event, int value);

    void onMatchResult(String event, MatchPoint matchPoint, ActionInfo actionInfo, boolean flag);

    void onNameEvent(String event, String name);

    void onReset();

    void onStringEvent(String value);

    void onTextEvent(String event, String text);

    /**
     * Unlike the other event methods, the time comes before the event name.
     */
    void onTimeEvent(long time, String event);

    void onTimesEvent(String event, int count, long[] times);

    void onTypeEvent(String event, int value);
}
