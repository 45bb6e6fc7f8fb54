/*
 * Feeds a RecyclerView from a private copy of a POI list, one row per place showing base_info's
 * display name and address, and reports row taps through OnPoiItemClickListener. setPois is the
 * only way data gets in, and it always rebuilds the whole list.
 */
package com.sdk.address.address.confirm.search.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

/** The POIs near the pin that the confirm card offers, each with its name and address. */
public class GuidePoiAdapter extends RecyclerView.Adapter<GuidePoiAdapter.Holder> {

    public interface OnPoiItemClickListener {
        void onItemClick(RpcPoi poi);
    }

    private final List<RpcPoi> pois = new ArrayList<>();
    private OnPoiItemClickListener listener;

    public void setPois(List<RpcPoi> list) {
        pois.clear();
        if (list != null) {
            for (RpcPoi p : list) {
                // Entries that are null or lack base_info are dropped here, which is what lets
                // onBindViewHolder read base_info without checks. A null list leaves the adapter
                // empty.
                if (p != null && p.base_info != null) {
                    pois.add(p);
                }
            }
        }
        // The whole list is redrawn on every call, even when nothing changed.
        notifyDataSetChanged();
    }

    public void setOnPoiItemClickListener(OnPoiItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_guide_poi_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final RpcPoi poi = pois.get(position);
        holder.name.setText(poi.base_info.displayname);
        holder.address.setText(poi.base_info.address);
        // The click closure captures this row's POI at bind time, while the listener field is read
        // at click time, so a listener set later still receives taps on rows already shown.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(poi);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.search_guide_poi_name);
            address = itemView.findViewById(R.id.search_guide_poi_address);
        }
    }
}
