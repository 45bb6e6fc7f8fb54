/*
 * Builds the home page from a view binding. onCreateView wires the list adapter and a scroll hook.
 * Every onResume refreshes the control view, rebuilds the list from the cached home messages and
 * requests driver info to fill in the header name. Each list entry is tagged with TYPE_MSG_CARD,
 * and the adapter maps that type to the view-holder creator set up in the constructor.
 */
package com.didi.sdk.business.core.home;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.didi.sdk.business.core.home.api.HomeApiRequest;
import com.didi.sdk.business.core.home.api.HomeItem;
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardContentView;
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardTitleView;
import com.didi.sdk.business.core.home.model.HomeDInfoResponse;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.util.ArrayList;
import java.util.List;

import app.homemsg.HomeMsgHelper;
import oh.NormalMsgViewHolder;
import yh.HomeFragmentPageBinding;

/**
 * The native home page: the header greets the driver, the list shows the home's message cards,
 * and the control panel takes the driver online and offline.
 */
public class HHHomeFragment extends Fragment {
    /** The card type of a home message (a card tap jumps with this type). */
    public static final int TYPE_MSG_CARD = 3;

    /**
     * Set in onCreateView and cleared in onDestroyView. The driver-info callback checks it for
     * null because the view may be gone by the time the reply arrives.
     */
    private HomeFragmentPageBinding binding;
    private final HHHomeListAdapter adapter;

    /**
     * Registers one creator per item type. TYPE_MSG_CARD, the only type onResume uses, maps to
     * NormalMsgViewHolder's creator.
     */
    public HHHomeFragment() {
        SparseArray<HHHomeListAdapter.Creator> creators = new SparseArray<>();
        creators.put(TYPE_MSG_CARD, NormalMsgViewHolder.Companion::create);
        adapter = new HHHomeListAdapter(creators);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeFragmentPageBinding.inflate(inflater, container, false);
        binding.listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        binding.listView.setAdapter(adapter);
        // Each scroll of the page notifies the red-envelope view.
        binding.scrollView.setOnScrollChangeListener(
                (View.OnScrollChangeListener) (v, x, y, oldX, oldY) -> binding.redEnvelopeView.onPageScrolled());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.controlView.refresh();
        // A fresh list is built on each resume, so cards gone from the cache disappear. A null
        // cache gives an empty list.
        List<HomeItem.HomeData> items = new ArrayList<>();
        List<HomeMsg> msgs = HomeMsgHelper.getCachedMsgs();
        if (msgs != null) {
            for (HomeMsg msg : msgs) {
                items.add(new HomeItem.HomeData(TYPE_MSG_CARD, msg));
            }
        }
        adapter.setItems(items);
        HomeApiRequest.INSTANCE.loadDInfo(new NetRequestCallback<HomeDInfoResponse>() {
            @Override
            public void onReceiveResponse(String requestId, HomeDInfoResponse result) {
                // The reply is ignored unless every level down to the driver info is present.
                if (binding != null && result != null && result.data != null && result.data.mDriverInfo != null) {
                    binding.headerView.setDriverName(result.data.mDriverInfo.mName);
                }
            }

            // Errors leave the header as it was.
            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cleared so the fragment keeps no reference to the destroyed views, and late callbacks
        // see null.
        binding = null;
        super.onDestroyView();
    }

    /** A home message card: its title line and its text; a tap opens what the message points to. */
    static class MsgCardViewHolder extends HHHomeListAdapter.ItemViewHolder {
        private final HomeMsgCardTitleView titleView;
        private final HomeMsgCardContentView contentView;
        private HomeMsg msg;

        /**
         * Builds the card in code as a vertical layout. Its first child is the title view and its
         * second is the content view, and the constructor reads them back by that index.
         */
        static MsgCardViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            LinearLayout card = new LinearLayout(parent.getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            // Converts 12 dp to pixels and truncates: density 2.0 gives 24, density 1.5 gives 18,
            // density 2.75 gives 33.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            card.setPadding(pad, pad, pad, pad);
            card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            card.addView(new HomeMsgCardTitleView(parent.getContext()));
            card.addView(new HomeMsgCardContentView(parent.getContext()));
            return new MsgCardViewHolder(card);
        }

        MsgCardViewHolder(LinearLayout card) {
            super(card);
            titleView = (HomeMsgCardTitleView) card.getChildAt(0);
            contentView = (HomeMsgCardContentView) card.getChildAt(1);
        }

        @Override
        public void bind(HomeItem.HomeData itemData, int index) {
            // The item's data must be a HomeMsg, or the cast fails.
            msg = (HomeMsg) itemData.data;
            titleView.setTitleAndSubTitle(msg.mTitle, msg.mSubTitle);
            contentView.setTextAndSubText(msg.mText, msg.mSubText);
        }

        @Override
        public void onClick(View v) {
            // msg is null until the first bind, so a tap before then does nothing.
            if (msg != null) {
                HomeMsgHelper.routeMsg(v.getContext(), msg, TYPE_MSG_CARD);
            }
        }
    }
}
