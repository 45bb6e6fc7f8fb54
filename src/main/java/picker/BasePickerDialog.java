/*
 * Builds a dialog of side-by-side number wheels whose rows cascade: column c gets its rows from
 * transformer c, given the row picked in each earlier column. setupViews creates one wheel per
 * transformer and fills them all. Turning a wheel records its index and refills only the columns
 * after it, keeping each later index while it still fits. positions holds the picked index per
 * column and columns holds the rows shown. setTransformers must run before setupViews; setIndexes
 * may run before or after.
 */
package picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.sdk.view.picker.NumberPickerView;
import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.picker.MultiColumnPickerDialog;
import app.picker.PickerConfig;
import app.picker.PickerItem;
import app.picker.Transformer;

/**
 * A picker of one wheel a transformer, with a view above and below the wheels. Each column's rows
 * come from its transformer, given the rows picked in the columns before it; turning a wheel
 * refills the later columns; confirming reports the picked rows to notifySelectionChanged.
 */
public abstract class BasePickerDialog<T extends PickerItem> extends MultiColumnPickerDialog<T> {
    public View topView;
    public View bottomView;
    public Transformer<T>[] transformers;
    public List<List<T>> columns = new ArrayList<>();

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setTransformers(Transformer<T>[] transformers) {
        this.transformers = transformers;
        // Also zeroes every position, so indexes set before this call are lost.
        columnCount = transformers.length;
        positions = new int[columnCount];
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_picker_dialog;
    }

    /** Before the wheels exist the config is kept and applied once they are built. */
    @Override
    public void applyConfig(PickerConfig config) {
        // No wheels yet means setupViews has not run; it applies the kept config once the wheels
        // exist.
        if (pickers == null) {
            setConfig(config);
            return;
        }
        super.applyConfig(config);
        if (config != null && config.topMargin != -1) {
            ViewGroup.LayoutParams params = pickerContainer.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = config.topMargin;
            }
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        addTo(R.id.time_picker_top, topView);
        addTo(R.id.time_picker_bottom, bottomView);
        ViewGroup holder = rootView.findViewById(R.id.time_picker);
        pickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        holder.addView(pickerContainer, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (positions == null) {
            positions = new int[columnCount];
        }
        pickers = new NumberPickerView[columnCount];
        for (int i = 0; i < columnCount; i++) {
            NumberPickerView picker = new NumberPickerView(getContext());
            // Width zero with weight one makes the columns share the width equally; 150 dp is the
            // height until adjustPickerHeight copies the holder's.
            pickerContainer.addView(picker, new LinearLayout.LayoutParams(0, dpToPx(getContext(), 150), 1));
            pickers[i] = picker;
        }
        fillFrom(0);
        applyConfig(config);
        adjustPickerHeight();
    }

    private void addTo(int containerId, View view) {
        if (view == null) {
            return;
        }
        // A view can have only one parent, so it is detached from any earlier one before being
        // added.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout container = rootView.findViewById(containerId);
        container.addView(view);
    }

    /** Gives each wheel the fixed height of its container, when the container has one. */
    public void adjustPickerHeight() {
        ViewGroup.LayoutParams holder = rootView.findViewById(R.id.time_picker).getLayoutParams();
        // A height of zero or less covers match and wrap content, which give no fixed height to
        // copy.
        if (holder == null || holder.height <= 0 || pickers == null) {
            return;
        }
        for (NumberPickerView picker : pickers) {
            picker.getLayoutParams().height = holder.height;
        }
        pickerContainer.requestLayout();
    }

    /** Refills the columns from the given one on; a column whose position is past its rows goes to its first row. */
    private void fillFrom(int column) {
        // Drops the columns from the given one on, so the loop below appends them back in column
        // order.
        while (columns.size() > column) {
            columns.remove(columns.size() - 1);
        }
        for (int c = column; c < columnCount; c++) {
            List<T> rows = transformers[c].transform(Collections.unmodifiableList(pickedBefore(c)));
            columns.add(rows == null ? new ArrayList<T>() : rows);
            // A kept index past the new rows, or any index in an empty column, goes to zero.
            if (positions[c] >= columns.get(c).size()) {
                positions[c] = 0;
            }
            String[] texts = new String[columns.get(c).size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = columns.get(c).get(i).getText();
            }
            NumberPickerView picker = pickers[c];
            // The listener is detached while rows and index change, so the refill's own changes
            // are not taken as user turns.
            picker.setOnValueChangedListener(null);
            picker.setDisplayedValues(texts);
            picker.scrollToIndex(positions[c]);
            final int col = c;
            picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView p, int oldVal, int newVal) {
                    positions[col] = newVal;
                    // Example with three columns: turning column 0 to row 2 stores 2, then
                    // rebuilds columns 1 and 2 from that row, keeping their indexes where they
                    // still fit.
                    fillFrom(col + 1);
                }
            });
        }
    }

    private List<T> pickedBefore(int column) {
        List<T> picked = new ArrayList<>();
        for (int c = 0; c < column && c < columns.size(); c++) {
            // An index past an empty column's rows is skipped, so the list can be shorter than
            // column.
            if (positions[c] < columns.get(c).size()) {
                picked.add(columns.get(c).get(positions[c]));
            }
        }
        return picked;
    }

    /** Told of the rows picked, one a column, and their indexes, when the pick is confirmed. */
    public void notifySelectionChanged(List<T> columnData, int[] columnIndex) {
    }

    /** Reports the picked rows to the picker listener and to notifySelectionChanged. */
    public void onConfirm() {
        notifySelectionChanged(getResult(), currentIndices());
    }

    public int[] currentIndices() {
        return positions == null ? new int[0] : positions.clone();
    }

    @Override
    public void setIndexes(int... indexes) {
        // Copies at most columnCount indexes; extra ones are ignored, and missing ones keep their
        // old value.
        for (int i = 0; i < columnCount && indexes != null && i < indexes.length; i++) {
            positions[i] = indexes[i];
        }
        // Before the wheels exist the indexes are only stored; the first fill in setupViews
        // applies them.
        if (pickers != null) {
            fillFrom(0);
        }
    }

    @Override
    public int[] getIndexes() {
        return currentIndices();
    }

    @Override
    public void setItems(T... items) {
        this.items = items;
    }

    @Override
    public List<T> loadItems() {
        // The picked row of every column, in column order.
        return pickedBefore(columnCount);
    }
}
