/*
 * Hosts the message list as a child fragment in a container made in code, and keeps its own copy
 * of the tab list, which updateTabs replaces.
 */
package com.didi.sdk.business.core.msg.msgbox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.ArrayList;
import java.util.List;

import app.msgbox.ui.MsgBoxListFragment;
import msgapi.MsgApiProvider;

/**
 * The message box: the list of the first tab (the first of the tabs the last page load gave, or
 * tab 0), and the tabs with their unread counts as the list's answers bring them.
 */
public class MsgBoxFragment extends Fragment {

    private static final String LIST_TAG = "msg_list";

    public final List<PagerInfo.TabData> tabs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(View.generateViewId());
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tag lookup finds a list restored after recreation, so a new one is made only when
        // none exists.
        if (getChildFragmentManager().findFragmentByTag(LIST_TAG) == null) {
            List<PagerInfo.TabData> cached = MsgApiProvider.getInstance().getPagerInfos();
            MsgBoxListFragment list = new MsgBoxListFragment();
            // The list is told its starting tab before it is attached: position 0 and the first
            // cached tab's type, or type 0 when the cache is empty; e.g. cached tabs of types 3
            // and 5 give type 3.
            list.onTabSelected(0, cached.isEmpty() ? 0 : cached.get(0).msgTabType);
            // commitNow attaches the list before this method returns, so it exists as soon as the
            // view is set up.
            getChildFragmentManager().beginTransaction()
                    .add(view.getId(), list, LIST_TAG)
                    .commitNow();
        }
    }

    public void updateTabs(List<PagerInfo.TabData> newTabs) {
        // Replaces, never merges: passing null leaves the tab list empty.
        tabs.clear();
        if (newTabs != null) {
            tabs.addAll(newTabs);
        }
    }
}
