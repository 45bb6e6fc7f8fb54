/*
 * Keeps the list data and search state for a ListView and leaves only the binding to the subclass.
 * getView reuses a recycled row or inflates itemLayoutId, and points currentRow at that row while
 * bindItem runs. It clears currentRow afterwards, so findView works only during binding. setData
 * swaps in a new list with its filter word and highlight flag, then refreshes the list.
 */
package com.sdk.address.fastframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sdk.address.R;

import java.util.List;

/**
 * List adapter that inflates one row layout per item and lets the subclass bind the item;
 * {@link #findView(int)} finds a view of the row being bound. Rows can highlight a search word.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> dataList;
    /** The colour (e.g. "#FC9153") matched text is shown in. */
    public String highlightWord;
    public boolean isHighLight;
    /** The row layout; the city row unless a subclass sets another. */
    public int itemLayoutId = R.layout.poi_one_address_city_list_item;
    /** The word the rows highlight. */
    public String filterStr;

    /**
     * Set only during the bindItem call inside getView; findView returns null outside it.
     */
    private View currentRow;

    public BaseListAdapter(Context context, List<T> objects, String highLightWord, boolean isHighLight) {
        this.context = context;
        this.dataList = objects;
        this.highlightWord = highLightWord;
        this.isHighLight = isHighLight;
    }

    /** Binds the item into the row found through {@link #findView(int)}. */
    public abstract void bindItem(T item, int position, String filterStr);

    public void setData(List<T> objects, String filterStr, boolean isHighLight) {
        this.dataList = objects;
        this.filterStr = filterStr;
        this.isHighLight = isHighLight;
        notifyDataSetChanged();
    }

    /** A view of the row being bound. */
    public View findView(int id) {
        return currentRow == null ? null : currentRow.findViewById(id);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions and a null list give null, and bindItem receives whatever this
        // returns.
        return dataList == null || position < 0 || position >= dataList.size() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        currentRow = row;
        bindItem(getItem(position), position, filterStr);
        // Cleared so that a later findView cannot reach into a row that is no longer being bound.
        currentRow = null;
        return row;
    }
}
