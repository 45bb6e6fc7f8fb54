/*
 * Holds only the CustomTabProvider contract: for each position the provider reports a tab's type
 * and style, makes and returns its view, and is told when the tab gains or loses selection.
 */
package com.didi.sdk.business.core.msg.msgbox.view.tab;

import android.view.View;
import android.view.ViewGroup;

/**
 * The message box's tab strip: the contract by which its pager adapter gives it each tab's view
 * and hears which tab is selected.
 */
public class PagerSlidingTabStrip {

    public interface CustomTabProvider {
        int getTabType(int position);

        View createTabView(ViewGroup parent, int position);

        View getTabView(int position);

        int getTabStyle(int position);

        void onTabSelected(int position);

        void onTabUnselected(int position);
    }
}
