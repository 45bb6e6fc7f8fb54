/*
 * Generic RecyclerView adapter over a list of items. Subclasses create the holders, and binding
 * hands each holder its item and position; a full bind also hands over the stored click listeners.
 * setItems swaps the list and redraws every row.
 */
package ui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<Data, VH extends BaseViewHolder<Data>> extends RecyclerView.Adapter<VH> {
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public List<Data> items;

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (holder == null) {
            return;
        }
        // A partial rebind with payloads skips listener setup and only rebinds data.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final Data data = position < items.size() ? items.get(position) : null;
            holder.bindData(data, position);
        }
    }

    public void setItems(List<Data> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder == null) {
            return;
        }
        // Listeners are only pushed when non-null, so setting the adapter's listener back to null
        // leaves a holder's earlier listener in place.
        if (clickListener != null) {
            holder.setClickListener(clickListener);
        }
        if (longClickListener != null) {
            holder.setLongClickListener(longClickListener);
        }
        // An out-of-range position binds null instead of throwing, so bindData must accept null
        // data.
        final Data data = position < items.size() ? items.get(position) : null;
        holder.bindData(data, position);
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);


    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
