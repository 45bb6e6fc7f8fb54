/*
 * Two callbacks for one RefreshLayout: checkCanDoRefresh gets the content and header views to
 * judge a pull, and onRefresh gets only the layout.
 */
package pullrefresh;

import android.view.View;

import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.RefreshLayout;

/**
 * Decides whether a pull may start a refresh and runs the refresh.
 */
public interface RefreshHandler {
    boolean checkCanDoRefresh(RefreshLayout frame, View content, View header);

    void onRefresh(RefreshLayout frame);
}
