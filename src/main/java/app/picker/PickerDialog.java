/*
 * Builds a three-column day, hour and minute picker from a DateRange. createRootNodes turns the
 * range into a tree of day nodes holding hour nodes holding minute nodes, and setupViews passes
 * that tree through the subclass hooks into rootNodes, creates the wheels and fills them. The
 * positions array holds one picked row per column; fillFrom walks the tree along it, so turning a
 * wheel rewrites only the columns after it. getResult reads the picked rows and, when a
 * TimeListener is set, turns them back into a time counted from the range start.
 */
package app.picker;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.sdk.util.StringUtils2;
import com.didi.sdk.view.picker.NumberPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ou.AppConfig;

/**
 * The wheel date picker: three cascading columns (day, hour, minute) built as a tree of nodes from
 * the date range, starting now; picking a day refills its hours, picking an hour its minutes. The
 * result is reported to the picker listener (rows and indexes) and as a time to the time listener.
 */
public abstract class PickerDialog extends MultiColumnPickerDialog<TextItem> {

    /** The days offered, from the start time on, and the minute step of the minute column. */
    public static class DateRange {
        /**
         * Defaults to the moment the DateRange is made; days are counted from its date, and on day
         * 0 only times strictly after its hour and minute are offered.
         */
        public Calendar start = Calendar.getInstance();
        public int dayCount = 3;
        /**
         * A step of zero or less is treated as 1 when the tree is built; with 10 the minute rows
         * are 00, 10 up to 50.
         */
        public int minuteStep = 10;

        public int getDayCount() {
            return dayCount;
        }
    }

    public interface TimeListener {
        /** The picked time in milliseconds; 0 for "now". */
        void onTimeSelected(long timeMillis);
    }

    public DateRange dateRange = new DateRange();
    /** Days skipped at the start of the range (the first day had no time left). */
    public int dayOffset;
    /**
     * The tree the wheels show, filled by setupViews and read by fillFrom and loadItems; while it
     * is empty, loadItems returns an empty list.
     */
    public List<PickerNode<TextItem>> rootNodes = new ArrayList<>();
    public TimeListener timeListener;

    public PickerDialog() {
        // positions is sized from columnCount here and must match the number of wheels bindViews
        // makes.
        columnCount = 3;
        positions = new int[columnCount];
    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void setDayCount(int dayCount) {
        dateRange.dayCount = dayCount;
    }

    public void setStartTime(long timeMillis) {
        // Changes the shared start Calendar in place; the change shows the next time setupViews
        // builds the tree.
        dateRange.start.setTimeInMillis(timeMillis);
    }

    /** The view id of the container the wheels go in. */
    public abstract int getPickerViewId();

    public int getPickerId() {
        return getPickerViewId();
    }

    /** Rows put before the first real day (such as "now"). */
    public int getLeadingItemCount() {
        return 0;
    }

    public int getNowOffset() {
        return 0;
    }

    public List<PickerNode<TextItem>> adjustRootNodes(List<PickerNode<TextItem>> root) {
        return root;
    }

    public List<PickerNode<TextItem>> prepareItems(List<PickerNode<TextItem>> nodes) {
        return nodes;
    }

    public List<PickerNode<TextItem>> buildItems() {
        return createRootNodes();
    }

    /**
     * One node a day of the range, each with the hours left in it, each hour with its minutes (in
     * minute steps); on the first day only times after the start count.
     */
    public List<PickerNode<TextItem>> createRootNodes() {
        List<PickerNode<TextItem>> days = new ArrayList<>();
        // Day rows show month, day and short weekday in the locale from AppConfig; hour and minute
        // rows are zero-padded numbers.
        SimpleDateFormat format = new SimpleDateFormat("M月d日 E", AppConfig.getInstance().getLocaleProvider().getLocale());
        Calendar start = dateRange.start;
        int step = Math.max(1, dateRange.minuteStep);
        for (int d = 0; d < dateRange.getDayCount(); d++) {
            // Each day is a copy of the start moved by d days, so the start itself stays
            // unchanged.
            Calendar day = (Calendar) start.clone();
            day.add(Calendar.DATE, d);
            List<PickerNode<TextItem>> hours = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                List<PickerNode<TextItem>> minutes = new ArrayList<>();
                for (int m = 0; m < 60; m += step) {
                    // Example: start 14:25, step 10. Day 0 hour 13 has no later minute and gets no
                    // row; hour 14 gets 30, 40, 50; hours 15 to 23 get all six. A start of 14:30
                    // drops 30 as well, since the test is strictly later. Every hour of later days
                    // counts.
                    boolean later = d > 0 || h > start.get(Calendar.HOUR_OF_DAY)
                            || (h == start.get(Calendar.HOUR_OF_DAY) && m > start.get(Calendar.MINUTE));
                    if (later) {
                        minutes.add(new PickerNode<>(new TextItem(String.format("%02d", m))));
                    }
                }
                // Hours with no minute left are dropped, so every hour row has at least one minute
                // child.
                if (!minutes.isEmpty()) {
                    hours.add(new PickerNode<>(new TextItem(String.format("%02d", h)), minutes));
                }
            }
            // The day row is added even when no hour is left, which on day 0 happens for a start
            // of 23:50 or later with step 10; that row then has no children.
            days.add(new PickerNode<>(new TextItem(format.format(day.getTime())), hours));
        }
        return days;
    }

    public long computeSelectedTime(Calendar initSelectedDate, List<TextItem> texts, int[] indexes) {
        return computeTimeMillis(initSelectedDate, texts, indexes);
    }

    public long computeTimeMillis(Calendar calendar, List<TextItem> textItems, int[] offsets) {
        // Changes the calendar passed in: the day index plus dayOffset is added in days before
        // hour and minute are set.
        calendar.add(Calendar.DATE, offsets[0] + dayOffset);
        // A column whose text is not numeric leaves that field as it was. Example: day index 1,
        // texts 09 and 30, dayOffset 0 give the day after the start at 09:30.
        if (textItems.size() > 1 && StringUtils2.isNumeric(textItems.get(1).getText())) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(textItems.get(1).getText()));
        }
        if (textItems.size() > 2 && StringUtils2.isNumeric(textItems.get(2).getText())) {
            calendar.set(Calendar.MINUTE, Integer.valueOf(textItems.get(2).getText()));
        }
        return calendar.getTimeInMillis();
    }

    /** The picked time: the start day moved by the picked day, at the picked hour and minute. */
    public long getSelectedTime(List<TextItem> items, int[] indexes) {
        // Works on a copy so dateRange.start is left alone; seconds and milliseconds are cleared
        // so the result falls on a whole minute.
        Calendar calendar = (Calendar) dateRange.start.clone();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Both branches reach computeTimeMillis with the same arguments unless a subclass
        // overrides computeSelectedTime; the default nowOffset of 0 takes the computeSelectedTime
        // branch.
        return getNowOffset() > 0 ? computeTimeMillis(calendar, items, indexes)
                : computeSelectedTime(calendar, items, indexes);
    }

    @Override
    public List<TextItem> getResult() {
        List<TextItem> items = super.getResult();
        if (timeListener != null) {
            // The time is computed from the rows super.getResult returned and the current
            // positions.
            timeListener.onTimeSelected(getSelectedTime(items, getIndexes()));
        }
        return items;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Wheels must exist before fillFrom runs, or it only updates positions and fills no wheel.
        bindViews();
        dayOffset = 0;
        // The tree passes through adjustRootNodes, then prepareItems; both return it unchanged
        // unless a subclass overrides them.
        rootNodes = prepareItems(adjustRootNodes(createRootNodes()));
        // Fills every column from the kept positions; a position past the end of its list becomes
        // 0.
        fillFrom(0, false);
        applyConfig(config);
        applyConfig(secondaryConfig);
        if (visibilities != null) {
            setVisibility2(visibility, visibilities);
        }
    }

    /** Puts one wheel a column into the picker container; a turned wheel refills the columns after it. */
    public void bindViews() {
        // The container id comes from getPickerId, by default the subclass's getPickerViewId; if
        // rootView has no such view, holder is null and addView throws.
        ViewGroup holder = rootView.findViewById(getPickerId());
        pickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        holder.addView(pickerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pickers = new NumberPickerView[columnCount];
        for (int i = 0; i < columnCount; i++) {
            NumberPickerView picker = new NumberPickerView(getContext());
            // Width 0 with weight 1 makes the three wheels share the row equally; each is 150 dp
            // tall.
            pickerContainer.addView(picker, new LinearLayout.LayoutParams(0, dpToPx(getContext(), 150), 1));
            pickers[i] = picker;
        }
    }

    /**
     * Refills the wheels from the given column on with the children of the rows picked before it;
     * after a turned wheel the later columns start at their first row.
     */
    private void fillFrom(int column, boolean resetLater) {
        // Walks the tree from the top along the kept positions; columns before column are only
        // walked through, not refilled.
        List<PickerNode<TextItem>> nodes = rootNodes;
        for (int c = 0; c < columnCount; c++) {
            if (c >= column) {
                // After a user turn the later columns go back to row 0; a kept position past the
                // end of a shorter list is also reset, so position 4 in a list of 3 becomes 0.
                if ((resetLater && c > column) || positions[c] >= size(nodes)) {
                    positions[c] = 0;
                }
                String[] texts = new String[size(nodes)];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = nodes.get(i).value.getText();
                }
                if (pickers != null) {
                    // Detaching first means any change event raised while texts and position are
                    // set reaches no listener; the new listener is then bound to this column
                    // index.
                    pickers[c].setOnValueChangedListener(null);
                    pickers[c].setDisplayedValues(texts);
                    pickers[c].scrollToIndex(positions[c]);
                    final int col = c;
                    pickers[c].setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPickerView p, int oldVal, int newVal) {
                            // A user turn stores the new row and refills every later column from
                            // it.
                            positions[col] = newVal;
                            fillFrom(col + 1, true);
                        }
                    });
                }
            }
            // Moves one level down along the picked row; an empty level gives null, which size
            // counts as empty, so every later wheel is filled with no rows.
            nodes = size(nodes) == 0 ? null : nodes.get(positions[c]).children;
        }
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    @Override
    public void setIndexes(int... indexes) {
        // Copies at most columnCount entries; a null or shorter array leaves the other positions
        // as they were.
        for (int i = 0; i < columnCount && indexes != null && i < indexes.length; i++) {
            positions[i] = indexes[i];
        }
        // Before the wheels exist the positions are only stored; setupViews uses them when it
        // fills the wheels.
        if (pickers != null) {
            fillFrom(0, false);
        }
    }

    @Override
    public int[] getIndexes() {
        // A copy, so callers cannot change the kept positions through it.
        return positions.clone();
    }

    @Override
    public void setItems(TextItem... items) {
        this.items = items;
    }

    /** The rows picked, one per column. */
    @Override
    public List<TextItem> loadItems() {
        List<TextItem> picked = new ArrayList<>();
        List<PickerNode<TextItem>> nodes = rootNodes;
        // Stops at the first empty level, so fewer than three rows may come back; a position past
        // the end of its list picks the last row.
        for (int c = 0; c < columnCount && size(nodes) > 0; c++) {
            PickerNode<TextItem> node = nodes.get(Math.min(positions[c], nodes.size() - 1));
            picked.add(node.value);
            nodes = node.children;
        }
        return picked;
    }
}
