/*
 * Shows a day/hour/minute picker dialog and converts the chosen row into epoch milliseconds.
 * initView wires the title bar and confirm buttons and switches the layout style on the app-wide
 * time picker mode. The day tree is adjusted before display: when the first day has no times left
 * it is dropped and the range is extended by a day, and a "now" row can be put in front. Two
 * parallel paths exist, hasNow with adjustRootNodes/getLeadingItemCount/computeSelectedTime and
 * showNow with prepareItems/getNowOffset/computeTimeMillis; each must keep its flag, offset and
 * time computation consistent. Optional top and bottom views are attached in bindViews and
 * detached in onDestroyView.
 */
package app.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.StringUtils2;
import com.didi.sdk.view.TimePickerMode;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import ou.AppConfig;

public class TimePickerDialog extends PickerDialog {

    public CommonPopupTitleBar titleBar;
    public boolean hasNow;
    public String message;
    public CharSequence title;

    public boolean showNow;
    public FrameLayout topContainer;
    public FrameLayout bottomContainer;

    public View bottomView;
    public View topView;

    private void initView(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        TextView titleBar2 = view.findViewById(R.id.title_bar2);
        View rlRoot = view.findViewById(R.id.rl_root);
        View containerTitleBar = view.findViewById(R.id.containertitle_bar);
        // Applies the title and message stored by the setters when they were called before the
        // views existed.
        if (title != null) {
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        // Confirming runs getResult, which notifies the listener, before dismissing; the left
        // button dismisses without producing a result.
        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getResult();
                dismiss();
            }
        });
        TextView tvConfirm = view.findViewById(R.id.tv_confirm2);

        // Global mode hides the standard title bar and uses the separate confirm text and
        // container instead; the other mode does the reverse.
        if (AppConfig.getInstance().getSettings().getTimePickerMode() == TimePickerMode.Global) {
            titleBar.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            containerTitleBar.setVisibility(View.VISIBLE);
            rlRoot.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.GONE);
            containerTitleBar.setVisibility(View.GONE);
            rlRoot.setBackgroundResource(R.drawable.common_dialog_bg);
        }

        view.findViewById(R.id.tv_confirm2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getResult();
                dismiss();
            }
        });
        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setHasNow(boolean hasNow) {
        this.hasNow = hasNow;
    }

    /**
     * Applies the title directly when the bar exists and the title is non-null; otherwise it
     * stores the value, including null, for initView to use.
     */
    public void setTitle(CharSequence title) {
        if (titleBar != null && title != null) {
            titleBar.setTitle(title.toString());
        } else {
            this.title = title;
        }
    }

    public void setMessage(String message) {
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        initView(rootView);
    }

    @Override
    public List<PickerNode<TextItem>> adjustRootNodes(List<PickerNode<TextItem>> root) {
        // the first day has no selectable hours left, so start one day later
        if (!root.isEmpty() && (root.get(0).children == null || root.get(0).children.isEmpty())) {
            // dayOffset = 1 makes the time computation count from the second day. Building one
            // extra day and then removing the first keeps the visible range length, e.g. a 3-day
            // range is built as 4 days and then shown as 3 days starting tomorrow.
            dayOffset = 1;
            setDayCount(dateRange.getDayCount() + 1);
            root = createRootNodes();
            root.remove(0);
        }

        // The "now" row gets a single "--" hour with a single "--" minute, so every column still
        // has an entry; root must be a mutable list for the insert at index 0.
        if (hasNow) {
            List<PickerNode<TextItem>> minutes =
                    Collections.singletonList(new PickerNode<TextItem>(new TextItem("--")));
            List<PickerNode<TextItem>> hours =
                    Collections.singletonList(new PickerNode<>(new TextItem("--"), minutes));
            root.add(
                    0, new PickerNode<>(
                            new TextItem(getResources().getString(R.string.now))
                            , hours)
            );
        }

        return root;
    }

    @Override
    public int getLeadingItemCount() {
        return hasNow ? 1 : 0;
    }

    @Override
    public int getPickerViewId() {
        return R.id.time_picker;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Weights 2,1,1 make the day column twice as wide as the hour and minute columns. The
        // suffix texts and regex scopes leave the day column empty. The 25dp padding is converted
        // with the current context's density.
        setSecondaryConfig(
                new PickerConfig.ConfigBuilder()
                        .setWeights(2, 1, 1)
                        .setSuffixTexts("", getString(R.string.time_picker_hour), getString(R.string.time_picker_min))
                        .setSuffixScopes("", "^[0-9]*$", "^[0-9]*$")
                        .setPadding(dpToPx(getContext(), 25),
                                dpToPx(getContext(), 25)
                        ).build());

    }

    @Override
    public long computeSelectedTime(Calendar initSelectedDate, List<TextItem> texts, int[] indexes) {
        // Choosing the "now" row returns 0 instead of a time.
        if (hasNow && indexes[0] == 0) {
            return 0L;
        } else {
            // Changes the given calendar in place. For example, with hasNow true and the first day
            // dropped, index 2 gives 2 + 1 - 1 = 2 days added.
            initSelectedDate.add(Calendar.DATE, indexes[0] + dayOffset - getLeadingItemCount());
            // Hour and minute are set only from numeric texts, so a "--" entry leaves those
            // calendar fields as they were passed in; seconds and milliseconds are never touched.
            if (texts.size() > 1 && StringUtils2.isNumeric(texts.get(1).getText())) {
                initSelectedDate.set(Calendar.HOUR_OF_DAY, Integer.valueOf(texts.get(1).getText()));
            }
            if (texts.size() > 2 && StringUtils2.isNumeric(texts.get(2).getText())) {
                initSelectedDate.set(Calendar.MINUTE, Integer.valueOf(texts.get(2).getText()));
            }
            return initSelectedDate.getTimeInMillis();
        }
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    /**
     * @param showNow 是否显示“现在”这个节点，默认 false
     */
    public void setShowNow(boolean showNow) {
        this.showNow = showNow;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        topContainer = rootView.findViewById(R.id.time_picker_top);
        bottomContainer = rootView.findViewById(R.id.time_picker_bottom);
        // ViewGroup.addView throws IllegalStateException if the view already has a parent, so
        // onDestroyView detaches these views to let them be added again when the views are
        // recreated.
        if (topView != null) {
            topContainer.addView(topView);
        }
        if (bottomView != null) {
            bottomContainer.addView(bottomView);
        }
    }

    @Override
    public List<PickerNode<TextItem>> prepareItems(List<PickerNode<TextItem>> nodes) {
        if (!nodes.isEmpty() && (nodes.get(0).children == null || nodes.get(0).children.isEmpty())) {
            dayOffset = 1;
            // 第一天已没有可选的时间时，多取一天并去掉第一天
            setDayCount(dateRange.getDayCount() + 1);
            nodes = buildItems();
            nodes.remove(0);
        }
        // Inserts the "now" row in front using the same "--" hour and minute structure, and
        // getNowOffset accounts for it.
        if (showNow) {
            List<PickerNode<TextItem>> minList = Collections.singletonList(
                    new PickerNode<>(new TextItem("--")));
            List<PickerNode<TextItem>> hourList = Collections.singletonList(
                    new PickerNode<>(new TextItem("--"), minList));
            nodes.add(0, new PickerNode<TextItem>(
                    new TextItem(getResources().getString(R.string.now)), hourList));
        }
        return nodes;
    }

    @Override
    public int getNowOffset() {
        return showNow ? 1 : 0;
    }

    @Override
    public int getPickerId() {
        return R.id.time_picker;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the custom top and bottom views so the same instances can be reattached on the
        // next bindViews.
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }

    @Override
    public long computeTimeMillis(Calendar calendar, List<TextItem> textItems, int[] offsets) {
        if (showNow && offsets[0] == 0) {
            return 0L;
        }

        // Uses the same arithmetic as computeSelectedTime, e.g. showNow true, dayOffset 0 and
        // offset 3 add 3 + 0 - 1 = 2 days; adding to DAY_OF_MONTH rolls over into the next month.
        calendar.add(Calendar.DAY_OF_MONTH, offsets[0] + dayOffset - getNowOffset());
        if (textItems.size() > 1 && StringUtils2.isNotEmpty(textItems.get(1).getText())) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(textItems.get(1).getText()));
        }
        if (textItems.size() > 2 && StringUtils2.isNotEmpty(textItems.get(2).getText())) {
            calendar.set(Calendar.MINUTE, Integer.valueOf(textItems.get(2).getText()));
        }
        return calendar.getTimeInMillis();
    }
}
