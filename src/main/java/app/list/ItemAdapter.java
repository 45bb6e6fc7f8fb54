/*
 * A generic list adapter that keeps its data in a public list and hands row creation and binding
 * to ItemHolder subclasses. getView reuses a recycled row by reading the holder stored in its tag,
 * and it stores the holder again on each returned view so the next reuse finds it.
 */
package app.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemAdapter<Data> extends BaseAdapter {

    public List<Data> items;

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder<Data> holder;
        if (convertView == null) {
            // The row position is passed as the viewType argument.
            holder = createHolder(position, parent);
        } else {
            holder = (ItemHolder<Data>)convertView.getTag();
        }
        holder.bindData(items.get(position));
        holder.itemView.setTag(holder);
        return holder.itemView;
    }

    public abstract ItemHolder<Data> createHolder(int viewType, ViewGroup parent);

    public void setItems(List<Data> items) {
        // Replacing the list and notifying makes the owning list view rebuild its rows from the
        // new data.
        this.items = items;
        notifyDataSetChanged();
    }
}
