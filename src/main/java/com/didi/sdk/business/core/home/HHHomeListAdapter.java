/*
 * Shows the home page's rows in a RecyclerView. setItems copies the rows into the adapter's own
 * list, and getItemViewType reports each row's type. onCreateViewHolder looks that type up in the
 * creators array given at construction, and onBindViewHolder passes the row to the holder's bind.
 * The base bind narrows the row to HomeItem.HomeData and forwards it, so a holder overrides the
 * HomeData overload; rows of other ItemData classes stay unbound. Every row type in the list needs
 * a creator, or view creation throws.
 */
package com.didi.sdk.business.core.home;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.home.api.HomeItem;
import com.didi.sdk.business.core.home.api.HomeListApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home page's card list: each row's type picks the creator of its view holder, which then
 * binds the row's data.
 */
public class HHHomeListAdapter extends RecyclerView.Adapter<HHHomeListAdapter.ViewHolder> {

    /** Makes the view holder of one row type. */
    public interface Creator {
        ViewHolder create(LayoutInflater inflater, ViewGroup parent);
    }

    /**
     * Row type to creator, held by reference as given; the adapter only reads it.
     */
    private final SparseArray<Creator> creators;
    private final List<HomeListApi.ItemData> items = new ArrayList<>();

    public HHHomeListAdapter(SparseArray<Creator> creators) {
        this.creators = creators;
    }

    /**
     * Replaces all rows, and a null list leaves the adapter empty. The rows are copied, so later
     * changes to newItems do not reach the adapter until the next call; the whole list is redrawn
     * because no diff is made.
     */
    public void setItems(List<? extends HomeListApi.ItemData> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type is both the view type and the key into creators; for example, a row of
        // type 3 needs creators.get(3).
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Creator creator = creators.get(viewType);
        // An unknown type fails here with the type in the message, instead of handing RecyclerView
        // a null holder.
        if (creator == null) {
            throw new IllegalArgumentException("No view holder for home item type " + viewType);
        }
        return creator.create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /** A card of the list. Subclasses override the bind for the data they show. */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * A row that is not HomeData does nothing here; a holder that needs plain ItemData
         * overrides this overload instead.
         */
        public void bind(HomeListApi.ItemData itemData, int position) {
            if (itemData instanceof HomeItem.HomeData) {
                bind((HomeItem.HomeData) itemData, position);
            }
        }

        public void bind(HomeItem.HomeData itemData, int index) {
        }

        /** Partial updates keyed by what changed. */
        public void updatePayloads(Map<String, Object> payloads, int position) {
        }
    }

    /** A card that handles taps on itself. */
    public abstract static class ItemViewHolder extends ViewHolder implements View.OnClickListener {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole card is the tap target; onClick does nothing until a subclass overrides
            // it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
