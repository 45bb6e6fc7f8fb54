/*
 * A single nested view interface driven by the presenter. It receives the tabs and tab choices by
 * position and id, and it toggles the empty and loading states.
 */
package msgbase;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.List;

/**
 * What the message box's presenters ask of its pages.
 */
public interface MsgBoxContract {

    /** A page that lists the messages of one tab. */
    interface MsgListView {

        void onTabSelected(int pos, int id);

        void showTabs(List<PagerInfo.TabData> tabs);

        void showEmptyView();

        void hideEmptyView();

        void showLoading();

        void hideLoading();
    }
}
