/*
 * Bottom popup that lists single-choice items under a title bar. Callers set the title, message,
 * adapter, selected index and listeners before the view is created, because bindViews reads these
 * fields only once, when initViews runs; setter calls made later never reach the views. Tapping a
 * row passes the tap to the item listener, if one is set, and then dismisses. The title bar's left
 * action dismisses unless a custom listener replaces it. ItemAdapter draws each Item with an
 * optional icon and secondary text, and colours the selected row differently.
 */
package nu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import java.util.List;

/**
 * Description:单选弹框
 */
public class SingleChoiceDialog extends BasePopupDialog {
    public String title;
    public String message;
    public ItemAdapter adapter;
    public CommonPopupTitleBar titleBar;
    public ListView listView;
    public View.OnClickListener leftClickListener;
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * -1 highlights no row, because no adapter position equals it.
     */
    public int selectedIndex = -1;

    @Override
    public int getLayoutRes() {
        return R.layout.v_common_single_choice_popup;
    }

    @Override
    public void initViews() {
        bindViews(contentView);
    }

    public void setAdapter2(@NonNull ItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void bindViews(View contentView) {
        titleBar = (CommonPopupTitleBar) contentView.findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        // A null or empty message leaves the title bar's message untouched.
        boolean hasMessage = !TextUtils.isEmpty(message);
        if (hasMessage) {
            titleBar.setMessage(message);
        }
        titleBar.setLeft(leftClickListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : leftClickListener);
        // Without an adapter, the list view is neither looked up nor wired, and listView stays
        // null.
        boolean hasAdapter = adapter != null;
        if (hasAdapter) {
            adapter.setSelectedPosition(selectedIndex);
            listView = (ListView) contentView.findViewById(R.id.lv_content_list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // dismiss follows in every case, so any tap closes the dialog even when no
                    // listener is set.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(parent, view, position, id);
                    }
                    dismiss();
                }
            });
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Row data: content is the main text; minContent is secondary text, shown only when non-empty;
     * iconRes is a drawable id, shown only when positive.
     */
    public static class Item {
        public String content = "";
        public int iconRes = 0;
        public String minContent;
    }

    public static class ItemAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;
        public List<Item> items;
        /**
         * The row at this position is drawn in the recommend colour; -1 highlights nothing.
         */
        public int selectedPosition = -1;

        public ItemAdapter(@NonNull Activity context, @NonNull List<Item> items) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Item getItem(int position) {
            // A negative or out-of-range position yields null, and getView then leaves the
            // recycled row's old content as it was.
            return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed on to the item click listener is always 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
            // reads it back, so findViewById runs only once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.v_common_pop_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Item item = getItem(position);
            if (item != null) {
                viewHolder.contentText.setText(item.content);
                boolean hasMinContent = !TextUtils.isEmpty(item.minContent);
                // Visibility is set in both branches, because a recycled row may still carry the
                // previous item's state.
                if (hasMinContent) {
                    viewHolder.minContentText.setVisibility(View.VISIBLE);
                    viewHolder.minContentText.setText(item.minContent);
                } else {
                    viewHolder.minContentText.setVisibility(View.GONE);
                }
                if (item.iconRes > 0) {
                    viewHolder.iconView.setImageResource(item.iconRes);
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iconView.setVisibility(View.GONE);
                }

                // The cast needs rootLayout's parent to be a FrameLayout. The gravity comes from
                // getIconGravity, so a subclass can change where the row content sits.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.rootLayout.getLayoutParams();
                layoutParams.gravity = getIconGravity();
                viewHolder.rootLayout.setLayoutParams(layoutParams);
                // The colour is set for every row, not only the selected one, again because row
                // views are recycled.
                if (position == selectedPosition) {
                    viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.common_dialog_recommend_option_txt_color));
                } else {
                    viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.dark_gray));
                }
            }
            return convertView;
        }

        /**
         * Left and vertically centred by default; a subclass can override this.
         */
        public int getIconGravity() {
            return Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public static class ViewHolder {
            public LinearLayout rootLayout;
            public ImageView iconView;
            public TextView contentText;
            public TextView minContentText;

            public ViewHolder(View itemView) {
                rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
                iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
                contentText = (TextView) itemView.findViewById(R.id.tv_content);
                minContentText = (TextView) itemView.findViewById(R.id.tv_min_content);
            }
        }
    }
}
