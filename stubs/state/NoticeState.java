// Stand-in for the calendar-notice SDK's state: whether a notice is shown, and which.
package state;

public class NoticeState {
    public final boolean showing;
    public final String noticeId;

    public NoticeState(boolean showing, String noticeId) {
        this.showing = showing;
        this.noticeId = noticeId;
    }
}
