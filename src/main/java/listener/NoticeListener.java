/*
 * One method that receives the changed notice as a state.NoticeState object.
 */
package listener;

/**
 * Told when the calendar notice changes.
 */
public interface NoticeListener {
    void onNoticeChanged(state.NoticeState state);
}
