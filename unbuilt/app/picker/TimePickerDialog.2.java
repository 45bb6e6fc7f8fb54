package app.picker;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.StringUtils2;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Time picker with day, hour and minute columns, an optional leading "now" entry, and optional
 * extra views above and below.
 */
public class TimePickerDialog extends PickerDialog {

    public boolean showNow;
    public FrameLayout topContainer;
    public FrameLayout bottomContainer;

    public View bottomView;
    public View topView;

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_free;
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
        topContainer = rootView.findViewById(R.id_2.time_picker_top);
        bottomContainer = rootView.findViewById(R.id_2.time_picker_bottom);
        // Views set after bindViews runs are never attached.
        if (topView != null) {
            topContainer.addView(topView);
        }
        if (bottomView != null) {
            bottomContainer.addView(bottomView);
        }
    }

    @Override
    public List<PickerNode<TextItem>> prepareItems(List<PickerNode<TextItem>> nodes) {
        // If the first day has no selectable time left, the list is rebuilt with one extra day and
        // that first day is dropped, so the visible day count stays the same and dayOffset shifts
        // later days by one.
        if (!nodes.isEmpty() && (nodes.get(0).children == null || nodes.get(0).children.isEmpty())) {
            dayOffset = 1;
            // 第一天已没有可选的时间时，多取一天并去掉第一天
            setDayCount(dateRange.getDayCount() + 1);
            nodes = buildItems();
            nodes.remove(0);
        }
        // The "now" entry is inserted at index 0 after the first-day trimming, so it always stays
        // first; its hour and minute columns hold a single "--" each.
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
        // This is 1 when the "now" entry occupies index 0, so day offsets are shifted by one.
        return showNow ? 1 : 0;
    }

    @Override
    public int getPickerId() {
        return R.id_2.time_picker;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The day column is twice as wide as the hour and minute columns. Only the numeric hour
        // and minute values match the suffix patterns, so the day column gets no suffix.
        PickerConfig config = new PickerConfig.ConfigBuilder()
                .setWeights(2, 1, 1)
                .setColumnLabels("", getString(R.string.time_picker_hour),
                        getString(R.string.time_picker_min))
                .setSuffixScopes("", "^[0-9]*$", "^[0-9]*$").build();
        setPickerConfig(config);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Added views are removed so that setTopView/setBottomView content can be added again when
        // the view is recreated.
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }

    @Override
    public long computeTimeMillis(Calendar calendar, List<TextItem> textItems, int[] offsets) {
        // Choosing "now" returns 0 instead of a timestamp, so callers must treat 0 as "now".
        if (showNow && offsets[0] == 0) {
            return 0L;
        }

        // The day shift undoes both adjustments: with "now" shown and the first day dropped,
        // picking offsets[0] = 2 adds 2 + 1 - 1 = 2 days.
        calendar.add(Calendar.DAY_OF_MONTH, offsets[0] + dayOffset - getNowOffset());
        // The hour and minute are applied only when present and non-empty; a "--" text would make
        // Integer.valueOf throw.
        if (textItems.size() > 1 && StringUtils2.isNotEmpty(textItems.get(1).getText())) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(textItems.get(1).getText()));
        }
        if (textItems.size() > 2 && StringUtils2.isNotEmpty(textItems.get(2).getText())) {
            calendar.set(Calendar.MINUTE, Integer.valueOf(textItems.get(2).getText()));
        }
        return calendar.getTimeInMillis();
    }
}
