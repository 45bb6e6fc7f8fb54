/*
 * Rows come from data, a private copy of the messages that setData replaces wholesale, plus one
 * trailing footer row whenever footerState is not hidden. getItemViewType picks voice first, then
 * image when mPicUrl is non-empty, else text. onCreateViewHolder asks the configured factory for
 * that type and falls back to a text row; it builds the plain footer TextView only when no factory
 * row is made. Binding a footer in the load-more state sets its text and calls the listener, so
 * the next page is requested once the footer is bound. Message counts reported by rows go to the
 * view model.
 */
package msgadapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.config.HomeMsgViewHolder;
import com.didi.sdk.business.core.msg.api.config.MsgConfig;
import com.didi.sdk.business.core.msg.api.config.MsgViewHolder;
import com.didi.sdk.business.core.msg.api.config.ViewHolderFactory;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.ArrayList;
import java.util.List;

import fj.MsgViewModel;
import loadmore.LoadMoreListener;
import msgcenter.MsgCenter;

/**
 * The message box list: one row per message, made by the row factory the app handed to the
 * message center (0 text, 1 voice, 2 image), and a footer that asks for the next page when it
 * shows "loading more".
 */
public class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_IMAGE = 2;
    /**
     * Negative, so it stays distinct from the three message types the factory is asked for.
     */
    public static final int TYPE_FOOTER = -1;

    /**
     * Footer states. Only FOOTER_HIDDEN removes the footer row from getItemCount.
     */
    private static final int FOOTER_HIDDEN = 0;
    private static final int FOOTER_LOAD_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;

    /**
     * The constructor and setData copy the given lists into this one, so later changes to the
     * caller's list don't reach the adapter.
     */
    private final List<HomeMsg> data = new ArrayList<>();
    private final MsgViewModel viewModel;
    private LoadMoreListener loadMoreListener;
    private int footerState = FOOTER_HIDDEN;

    public MsgAdapter(List<HomeMsg> data, MsgViewModel viewModel) {
        if (data != null) {
            this.data.addAll(data);
        }
        this.viewModel = viewModel;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setData(List<HomeMsg> messages) {
        data.clear();
        if (messages != null) {
            data.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreVisible(boolean visible) {
        setFooter(visible ? FOOTER_LOAD_MORE : FOOTER_HIDDEN);
    }

    public void showLoadMore() {
        setFooter(FOOTER_LOAD_MORE);
    }

    public void showNoMore() {
        setFooter(FOOTER_NO_MORE);
    }

    private void setFooter(int state) {
        // Each notifyDataSetChanged rebinds a visible load-more footer and so calls onLoadMore
        // again. Notifying only on a real state change keeps repeated showLoadMore calls from
        // doing that.
        if (footerState != state) {
            footerState = state;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 messages with the footer showing gives 11 rows; with it hidden, 10.
        return data.size() + (footerState == FOOTER_HIDDEN ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the messages is the footer, since getItemCount adds at most one row.
        if (position >= data.size()) {
            return TYPE_FOOTER;
        }
        HomeMsg msg = data.get(position);
        if (msg.isVoiceMsg()) {
            return TYPE_VOICE;
        }
        // A voice message wins even when it also has a picture URL. A null or empty mPicUrl means
        // text.
        return TextUtils.isEmpty(msg.mPicUrl) ? TYPE_TEXT : TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Message types go to the factory the app registered with MsgCenter. A missing config,
        // factory or row falls through to the blank TextView below, which onBindViewHolder leaves
        // empty at message positions.
        if (viewType != TYPE_FOOTER) {
            MsgConfig config = MsgCenter.getInstance().getConfig();
            ViewHolderFactory factory = config == null ? null : config.viewHolderFactory;
            if (factory != null) {
                // Counts reported by a row go to the view model; with no view model they are
                // dropped.
                ViewHolderFactory.ItemCallback callback = msgCount -> {
                    if (viewModel != null) {
                        viewModel.updateMsgCount(msgCount);
                    }
                };
                MsgViewHolder holder = factory.createViewHolder(parent, viewType, callback);
                if (holder == null) {
                    // When the factory makes no row for an image or voice type, it is asked again
                    // for a text row, so the message still gets a factory row.
                    holder = factory.createViewHolder(parent, TYPE_TEXT, callback);
                }
                if (holder != null) {
                    return holder;
                }
            }
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        // 12 dp in pixels; at density 3.0 that is 36 px on each side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders that are HomeMsgViewHolder get their message and its position. Any other holder
        // at a message position is left as created by the next check.
        if (holder instanceof HomeMsgViewHolder) {
            ((HomeMsgViewHolder) holder).bind(data.get(position), position);
            return;
        }
        // A message position without a HomeMsgViewHolder has nothing to bind.
        if (position < data.size()) {
            return;
        }
        // Only the footer built in onCreateViewHolder reaches here, because the footer type never
        // goes to the factory, so itemView is that TextView.
        TextView footer = (TextView) holder.itemView;
        if (footerState == FOOTER_LOAD_MORE) {
            footer.setText(R.string.hh_msg_load_more);
            if (loadMoreListener != null) {
                // Binding is the paging trigger. The listener fires every time the load-more
                // footer is bound, including rebinds from setData, until the state changes.
                loadMoreListener.onLoadMore();
            }
        } else {
            // Reached only for FOOTER_NO_MORE, since a hidden footer has no row.
            footer.setText(R.string.hh_msg_no_more);
        }
    }
}
