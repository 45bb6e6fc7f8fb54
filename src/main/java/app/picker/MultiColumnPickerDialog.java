/*
 * Provides the abstract base for a fragment that shows several NumberPickerView columns inside one
 * LinearLayout and turns the current selection into a result. Subclasses supply items and indexes
 * through the abstract accessors, and getResult runs them through the pre-filter hook, the
 * optional filter and the listener, in that order. Styling from a PickerConfig is applied per
 * column only once the pickers and container exist. Visibility requests made before the fragment
 * is added are kept in fields instead of being applied.
 */
package app.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.view.picker.NumberPickerView;

import java.util.List;

import nu.BaseFragment;

public abstract class MultiColumnPickerDialog<T extends PickerItem>
        extends BaseFragment {
    public int columnCount;

    public PickerConfig config, secondaryConfig;

    public boolean cyclic;

    public boolean argumentsLocked;

    public ItemsFilter<T> itemsFilter;

    public PickerListener<T> listener;

    public int[] defaultIndexes;

    public LinearLayout pickerContainer;

    public NumberPickerView[] pickers;

    public int[] positions;

    public T[] items;

    public int[] visibilities;
    public int visibility;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 25dp at density 2.75 gives
     * 68.75 + 0.5 = 69.25, which becomes 69.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Meant to be called before changing settings; it throws IllegalStateException once
     * argumentsLocked is true.
     */
    public void ensureNotUsed() {
        if (argumentsLocked)
            throw new IllegalStateException("please don't set argument after dialog used");
    }

    public void onPostFilter(List<T> items, int[]  indexes) { }
    public void onPreFilter(List<T> items, int[] indexes) { }

    /**
     * The same list and index array flow through onPreFilter, the filter and the listener, so
     * changes the filter makes in place are what the listener sees and what is returned.
     */
    public List<T> getResult() {
        List<T> items = loadItems();
        int[] indexes = getIndexes();
        onPreFilter(items, indexes);
        if (itemsFilter != null){
            itemsFilter.filter(items, indexes);
        }
        if (listener != null)
            listener.onPicked(items, indexes);
        return items;
    }

    public void setListener(PickerListener<T> listener) {
        this.listener = listener;
    }

    @Deprecated
    public void setItemsFilter(ItemsFilter<T> itemsFilter) {
        this.itemsFilter = itemsFilter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Does nothing until the pickers and container exist. The suffix arrays are indexed by column,
     * so when set they need at least columnCount entries.
     */
    public void applyConfig(PickerConfig config) {
        if (config == null || pickers == null || pickerContainer == null) return;

        for (int i = 0; i < columnCount; i++) {
            NumberPickerView picker = pickers[i];

            if (config.suffixTexts != null)
                picker.setSuffixText(config.suffixTexts[i]);
            if (config.suffixScopes != null)
                picker.setSuffixScope(config.suffixScopes[i]);
            // -1 marks an unset value in PickerConfig, so only values the caller set override the
            // picker defaults.
            if (config.dividerColor != -1)
                picker.setDividerColor(config.dividerColor);
            if (config.selectedTextColor != -1)
                picker.setSelectedTextColor(config.selectedTextColor);

            // Weights are applied only when there is exactly one per column; the cast assumes each
            // picker's parent is a LinearLayout, and the existing params object is changed in
            // place.
            if (config.weights != null && config.weights.length == columnCount) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (picker.getLayoutParams());
                params.weight = config.weights[i];
            }
        }

        // Top and bottom padding are applied together when either one is set.
        if (config.paddingTop != -1 || config.paddingBottom != -1)
            pickerContainer.setPadding(0, config.paddingTop, 0, config.paddingBottom);

        if (config.backgroundRes != -1)
            rootView.setBackgroundResource(config.backgroundRes);
    }

    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    public void setSecondaryConfig(PickerConfig secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
    }

    public abstract void setIndexes(int... indexes);

    public abstract int[] getIndexes();

    public abstract void setItems(T... items);

    public abstract List<T> loadItems();

    /**
     * Before the fragment is added, the values are only stored and nothing is checked; afterwards,
     * indexes at or past the picker count are skipped.
     */
    public void setVisibility2(int visibility, int... columns) {
        if (!isAdded()) {
            this.visibility = visibility;
            this.visibilities = columns;
            return;
        }

        if (columns == null) return;
        for (int column : columns) {
            if (column < pickers.length)
                // hidden columns keep their space so the remaining columns stay aligned
                pickers[column].setVisibility(
                        visibility == View.GONE ? View.INVISIBLE : visibility);
        }
    }

    @Override
    public void setupViews() {
        pickerContainer = new LinearLayout(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Deprecated
    public interface ItemsFilter<T extends PickerItem> {
        void filter(List<T> items, int[] indexes);
    }
}
