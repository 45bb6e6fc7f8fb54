/*
 * Pager adapter for message-box tabs. It keeps two parallel lists, tabInfos and tabs, whose
 * entries at the same index describe the same tab. resetTabs rebuilds both lists and notifies the
 * pager. updateRedDots merges new red-dot counts into the stored infos. Each page is a
 * MsgBoxListFragment that is told the current tab id and its own tab's request id whenever it is
 * instantiated. Selection callbacks forward to the TabItem and then reapply its stored red-dot
 * count.
 */
package app.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.business.core.msg.msgbox.view.tab.PagerSlidingTabStrip;

import app.msgbox.ui.MsgBoxListFragment;
import tabitem.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

    /**
     * Passed to every fragment in instantiateItem. It starts at 0 and is replaced on each
     * resetTabs.
     */
    public int currentTabId;

    public ViewModelStoreOwner viewModelStoreOwner;
    public LifecycleOwner lifecycleOwner;

    /**
     * Index i here and index i in tabs describe the same tab. resetTabs clears and refills both
     * lists together to keep them in step.
     */
    public final List<PagerInfo.TabInfo> tabInfos = new ArrayList<>();
    public final List<TabItem> tabs = new ArrayList<>();

    public TabPagerAdapter(ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner, FragmentManager mFragmentManager) {
        super(mFragmentManager);
        currentTabId = 0;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Always builds a new fragment. FragmentStatePagerAdapter may restore saved state into it,
        // and instantiateItem configures it afterwards.
        return new MsgBoxListFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabInfos.get(position).mTabName;
    }

    @Override
    public int getTabType(int position) {
        return 0;
    }

    @Override
    public View createTabView(ViewGroup parent, int position) {
        // The view is built lazily here only when createTabs had no Context to build it earlier.
        if (tabs.get(position).getView() == null) {
            tabs.get(position).initView(parent.getContext());
        }
        return tabs.get(position).getView();
    }

    public final TabItem getTab(int position) {
        TabItem item = null;
        // A position out of range returns null instead of throwing, and every caller checks for
        // that null.
        if (position >= 0 && position < tabs.size()) {
            item = tabs.get(position);
        }
        return item;
    }

    @Override
    public View getTabView(int position) {
        View result = null;
        TabItem tab = getTab(position);
        if (tab != null) {
            result = tab.getCustomView();
        }
        return result;
    }

    public void updateRedDots(List<PagerInfo.TabInfo> newTabInfos){
        // Returns early unless both lists are non-empty and match tabs in size, so index i lines
        // up across all three lists.
        if (newTabInfos == null||newTabInfos.size()==0||tabInfos==null||tabInfos.size()==0||tabInfos.size()!=newTabInfos.size()||tabs==null||tabs.size()==0||tabs.size()!=newTabInfos.size()){
            return;
        }

        for (int i=0;i<newTabInfos.size();i++){
            PagerInfo.TabInfo newTabInfo = newTabInfos.get(i);
            PagerInfo.TabInfo oldTabInfo = tabInfos.get(i);
            TabItem tabItem = tabs.get(i);
            // Copies a count only when the same request id sits at index i and the number has
            // changed. For example, id 5 going from 2 to 3 updates the tab, while a different id
            // at that index is skipped.
            if (newTabInfo!=null&&oldTabInfo!=null&&tabItem!=null&&newTabInfo.mTabRequestId==oldTabInfo.mTabRequestId&&newTabInfo.mRedDotNumber!=oldTabInfo.mRedDotNumber){
                oldTabInfo.mRedDotNumber = newTabInfo.mRedDotNumber;
                updateRedDot(tabItem,i);
            }
        }
    }

    /**
     * A null list leaves the adapter empty, so getCount returns 0, but the pager is still notified
     * of the change.
     */
    public void resetTabs(int curTabId, List<PagerInfo.TabInfo> newTabInfos, Context context) {
        currentTabId = curTabId;

        tabInfos.clear();
        tabs.clear();

        if (newTabInfos != null) {
            tabInfos.addAll(newTabInfos);
            createTabs(tabInfos,context);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getTabStyle(int position) {
        return 0;
    }

    @Override
    public void onTabSelected(int position) {
        TabItem tab = getTab(position);
        if (tab != null) {
            tab.onSelected();
            // Reapplies the stored count after the TabItem switches to its selected state.
            updateRedDot(tab,position);
        }
    }

    public final void updateRedDot(TabItem tab,int position){
        // The size check stops an out-of-range read when position is past the end of tabInfos.
        if (tab!=null&&tabInfos!=null&&tabInfos.size()>position&&tabInfos.get(position)!=null){
            tab.setRedDotNumber(tabInfos.get(position).mRedDotNumber);
        }
    }

    @Override
    public void onTabUnselected(int position) {
        TabItem tab = getTab(position);
        if (tab != null) {
            tab.onUnselected();
            updateRedDot(tab,position);
        }
    }

    /**
     * Appends to tabs rather than replacing them, which is why resetTabs clears the list first.
     * With a null Context, building the view waits until createTabView.
     */
    public final void createTabs(List<PagerInfo.TabInfo> mInfos,Context context) {
        for (int i = 0; i < mInfos.size(); i++) {
            TabItem cacheTabItem = new TabItem(viewModelStoreOwner,lifecycleOwner, mInfos.get(i));
            if (context!=null){
                cacheTabItem.initView(context);
            }
            tabs.add(cacheTabItem);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds because getItem only ever creates MsgBoxListFragment.
        MsgBoxListFragment tabFragment = (MsgBoxListFragment) super.instantiateItem(container, position);
        // Runs on every instantiation, so a recreated or restored page still receives the current
        // tab id and its own request id.
        tabFragment.onTabSelected(currentTabId,tabInfos.get(position).mTabRequestId);
        return tabFragment;
    }
}
