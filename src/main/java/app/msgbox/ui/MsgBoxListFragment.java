/*
 * Shows one tab's message list inside the message box, with pull-to-refresh, load-more and an
 * empty-state view. Every data request goes through the activity-scoped MsgViewModel as
 * bindParams(currentTab, request), and results come back through LiveData observers registered in
 * onActivityCreated. Because all tab fragments share that view model, each observer acts only
 * while this fragment's tabId equals the current type it has recorded. onTabSelected must run
 * before any refresh or load-more, since both dereference currentTab. Tab -9999 also listens for
 * HomeMsgDb changes, from onTabSelected until onDestroyView.
 */
package app.msgbox.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.business.core.msg.msgbox.view.MsgBoxFragment;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.DefaultRefreshHeader;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh.RefreshLayout;

import msgadapter.MsgAdapter;
import msgadapter.MsgItemDecoration;

import msgbase.BaseMsgFragment;
import msgbase.MsgBoxContract;

import fj.MsgViewModel;

import msgtab.MsgTab;

import loadmore.LoadMoreListener;

import pullrefresh.RefreshHandler;

import xi.MsgAction;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *  消息盒子-列表 Fragment
 * </pre>
 */
public class MsgBoxListFragment extends BaseMsgFragment
        implements MsgBoxContract.MsgListView, HomeMsgDb.MsgChangeListener {

    /**
     * Shared by every tab fragment of the same activity; set to null in onDestroyView, after which
     * the null-checked request paths do nothing.
     */
    public MsgViewModel viewModel;

    /**
     * Rebuilt on each onTabSelected and null before it; supplies both the refresh and the
     * load-more request objects.
     */
    public MsgTab currentTab;
    public int tabId;

    /**
     * Last value pushed by the view model's current type; observers compare it with tabId, so with
     * tabId 3 and tabType 5 every list, empty, refresh, tab and loading update is dropped here.
     */
    public int tabType;
    public RecyclerView recyclerView;
    public MsgAdapter adapter;
    public RefreshLayout refreshLayout;
    public DefaultRefreshHeader refreshHeader;
    public View emptyView;

    /**
     * The view model is fetched before initView because initRecyclerView hands it to the adapter;
     * swapping the order would give the adapter null.
     */
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // 获取当前activity级别的viewModel
        viewModel = new ViewModelProvider(requireActivity()).get(MsgViewModel.class);
        final View content = inflater.inflate(R.layout.hh_msg_fragment_msgbox_list_new, container, false);
        initView(content);
        return content;
    }

    /**
     * Shows the loading indicator, then asks for the first page of the current tab; the answer
     * arrives through the observers, not a return value.
     */
    @Override
    public void refreshMessages() {
        if (viewModel != null) {
            showLoading();
            viewModel.bindParams(currentTab, currentTab.refreshRequest());
        }
    }

    /**
     * Same request path as refreshMessages: loading indicator, then a first-page request for
     * currentTab.
     */
    @Override
    public void reloadMessages() {
        if (viewModel != null) {
            showLoading();
            viewModel.bindParams(currentTab, currentTab.refreshRequest());
        }
    }

    /**
     * Must run before showEmptyView or hideEmptyView, which use emptyView without a null check.
     */
    public final void bindEmptyView(View content) {
        emptyView = content.findViewById(R.id.ll_empty_view);
    }

    public final void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.msg_list_pager_recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        MsgItemDecoration decoration = new MsgItemDecoration(rootView.getContext());
        recyclerView.addItemDecoration(decoration);
        // Starts with no data; rows arrive later through showMessages.
        adapter = new MsgAdapter(null, viewModel);
        // Load-more reuses bindParams with the next-page request, so its results return through
        // the same list and load-more-type observers.
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (viewModel != null) {
                    viewModel.bindParams(currentTab, currentTab.loadMoreRequest());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }


    public final void initRefreshLayout(View rootView) {
        refreshLayout = rootView.findViewById(R.id.msg_list_pager_refreshLayout);
        refreshHeader = new DefaultRefreshHeader(rootView.getContext());
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.attachHeader(refreshHeader);
        refreshLayout.setPtrHandler(new RefreshHandler() {

            @Override
            public boolean checkCanDoRefresh(RefreshLayout frame, View content, View header) {
                // Pull-to-refresh may start only when the content cannot scroll further up, that
                // is, when it is already at the top.
                return !content.canScrollVertically(-1);
            }

            @Override
            public void onRefresh(RefreshLayout frame) {
                if (viewModel != null) {
                    viewModel.bindParams(currentTab, currentTab.refreshRequest());
                }
            }
        });
        // Puts the header into its finished state at setup, so the layout begins idle rather than
        // refreshing.
        refreshLayout.refreshComplete();
    }

    /**
     * Skips silently if called before initRecyclerView has created the adapter.
     */
    public void showMessages(List<HomeMsg> datas) {
        if (adapter != null) {
            adapter.setData(datas);
        }
    }

    /**
     * Any incoming message reloads the whole first page; an unread message of type -999 also adds
     * 1 to the count under action -9999.
     */
    @Override
    public void onMessageReceived(HomeMsg msg) {

        if (viewModel != null) {
            viewModel.bindParams(currentTab, currentTab.refreshRequest());
        }

        if (msg.mMsgType == -999 && !msg.isRead()) {
            viewModel.updateMsgCount(new MsgAction(-9999, 1));
        }
    }

    /**
     * Inserts cause no update here; the list changes only on received or deleted messages.
     */
    @Override
    public void onMessageInserted(HomeMsg msg) {

    }

    /**
     * Mirrors onMessageReceived: an unread type -999 message lowers the count by 1, then the first
     * page is reloaded.
     */
    @Override
    public void onMessageDeleted(HomeMsg msg) {
        if (msg.mMsgType == -999 && !msg.isRead()) {
            viewModel.updateMsgCount(new MsgAction(-9999, -1));
        }

        if (viewModel != null) {
            viewModel.bindParams(currentTab, currentTab.refreshRequest());
        }

    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Tabs are forwarded only when the parent is a MsgBoxFragment; with any other parent, or none,
     * the list is dropped.
     */
    @Override
    public void showTabs(List<PagerInfo.TabData> model) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof MsgBoxFragment) {
            MsgBoxFragment msgBoxFragment = (MsgBoxFragment) parentFragment;
            msgBoxFragment.updateTabs(model);
        }
    }

    /**
     * Each call replaces currentTab; only id -9999 subscribes to HomeMsgDb, and onDestroyView
     * unsubscribes under the same check.
     */
    @Override
    public void onTabSelected(int pos, int id) {
        tabId = id;
        currentTab = new MsgTab(id);
        if (tabId == -9999) {
            HomeMsgDb.getInstance().addChangeListener(this);
        }
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // Loading UI is tied to the host activity, not to this fragment's view.
        LoadingManager.getInstance().showLoading(getActivity());
    }

    @Override
    public void initView(View rootView) {
        // Recycler first, so the adapter exists before refresh or empty-state updates can reach
        // it.
        initRecyclerView(rootView);
        initRefreshLayout(rootView);
        bindEmptyView(rootView);
    }

    @Override
    public void hideLoading() {
        LoadingManager.getInstance().hideLoading(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //订阅当前的tabType
        viewModel.getCurrentType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer tabType) {
                setTabType(MsgBoxListFragment.this, tabType);
            }
        });
        //设置列表
        viewModel.getHomeMsgList().observe(getViewLifecycleOwner(), new Observer<ArrayList<HomeMsg>>() {
            @Override
            public void onChanged(ArrayList<HomeMsg> homeMsgs) {
                //所有tab使用同一个viewModel对象
                //需要判断当前tabId与所选tabType，否则回导致UI展示有问题
                if (getTabId(MsgBoxListFragment.this) != getTabType(MsgBoxListFragment.this)) {
                    return;
                }
                showMessages(homeMsgs);
            }
        });
        //没有内容时的UI处理
        viewModel.getEmptyShowing().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean emptyShowing) {
                if (getTabId(MsgBoxListFragment.this) != getTabType(MsgBoxListFragment.this)) {
                    return;
                }
                if (emptyShowing) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }
        });
        //loadMore的UI处理
        viewModel.getLoadMoreType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String showType) {
                if (getTabId(MsgBoxListFragment.this) != getTabType(MsgBoxListFragment.this)) {
                    return;
                }
                // The adapter is checked because these updates can arrive before initRecyclerView
                // has run.
                if (getAdapter(MsgBoxListFragment.this) == null) {
                    return;
                }
                // Unknown strings fall to default and change nothing; SHOW_NO_MORE also redraws
                // the whole list so the footer updates at once.
                switch (showType) {
                    case "HIDE_MORE":
                        getAdapter(MsgBoxListFragment.this).setLoadMoreVisible(false);
                        break;
                    case "SHOW_LOAD_MORE":
                        getAdapter(MsgBoxListFragment.this).showLoadMore();
                        break;
                    case "SHOW_NO_MORE":
                        getAdapter(MsgBoxListFragment.this).showNoMore();
                        getAdapter(MsgBoxListFragment.this).notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        //刷新的UI处理
        viewModel.getShowRefresh().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showRefresh) {
                if (getTabId(MsgBoxListFragment.this) != getTabType(MsgBoxListFragment.this)) {
                    return;
                }
                if (getRefreshLayout(MsgBoxListFragment.this) == null) {
                    return;
                }
                // Only false ends the refresh animation; true needs no action because a refresh is
                // started by the user's pull.
                if (!showRefresh) {
                    getRefreshLayout(MsgBoxListFragment.this).refreshComplete();
                }
            }
        });
        //tabs数据的UI展示
        viewModel.getTabs().observe(getViewLifecycleOwner(), new Observer<List<PagerInfo.TabData>>() {
            @Override
            public void onChanged(List<PagerInfo.TabData> tabs) {
                if (getTabId(MsgBoxListFragment.this) != getTabType(MsgBoxListFragment.this)) {
                    return;
                }
                showTabs(tabs);
            }
        });
        //显示Loading
        viewModel.getShowLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showLoading) {
                if (getTabId(MsgBoxListFragment.this) != getTabType(MsgBoxListFragment.this)) {
                    return;
                }
                // Loading state comes from the view model only while this fragment's tab is the
                // current one.
                if (showLoading) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Loading is hidden first so an indicator on the activity is not left showing after this
        // view is gone.
        hideLoading();
        if (tabId == -9999) {
            HomeMsgDb.getInstance().removeChangeListener(this);
        }
        // Observers are removed with the same view lifecycle owner they were registered with in
        // onActivityCreated.
        viewModel.getHomeMsgList().removeObservers(getViewLifecycleOwner());
        viewModel.getEmptyShowing().removeObservers(getViewLifecycleOwner());
        viewModel.getLoadMoreType().removeObservers(getViewLifecycleOwner());
        viewModel.getShowRefresh().removeObservers(getViewLifecycleOwner());
        viewModel.getTabs().removeObservers(getViewLifecycleOwner());
        viewModel.getShowLoading().removeObservers(getViewLifecycleOwner());
        // Nulling the view model turns later refresh, reload and load-more calls into no-ops until
        // createContentView fetches it again.
        viewModel = null;
        super.onDestroyView();
    }

    /**
     * Static accessors give the anonymous observers and listeners in this class plain access to
     * the fragment's fields.
     */
    public static MsgViewModel getViewModel(MsgBoxListFragment obj) {
        return obj.viewModel;
    }

    public static MsgTab getCurrentTab(MsgBoxListFragment obj) {
        return obj.currentTab;
    }

    public static RefreshLayout getRefreshLayout(MsgBoxListFragment obj) {
        return obj.refreshLayout;
    }

    public static MsgAdapter getAdapter(MsgBoxListFragment obj) {
        return obj.adapter;
    }

    public static int getTabId(MsgBoxListFragment obj) {
        return obj.tabId;
    }

    public static int getTabType(MsgBoxListFragment obj) {
        return obj.tabType;
    }

    public static void setTabType(MsgBoxListFragment obj, int value) {
        obj.tabType = value;
    }
}
