// Stand-in for the home component SDK's calendar-notice listener: keeps the last notice state it was told.
package homecomponent;

import listener.NoticeListener;
import state.NoticeState;

public class HomeComponentListener implements NoticeListener {
    private volatile NoticeState lastState;

    @Override
    public void onNoticeChanged(NoticeState state) {
        lastState = state;
    }
}
