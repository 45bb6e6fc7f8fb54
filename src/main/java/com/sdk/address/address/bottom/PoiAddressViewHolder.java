/*
 * Fills one recycled place row from an RpcPoi and wires its taps. The owner sets the listeners and
 * the enable flags first, then calls bind for each position. bind reads the flags once to choose
 * which swipe buttons show, while the click lambdas read the listener fields only when tapped.
 * Name and address pass through highlight, which colours the character ranges named by the place's
 * attributes. Row taps, sub-place taps, delete and report-wrong all go to PoiItemActionListener,
 * and delete falls back to OnPoiDeleteListener when there is none.
 */
package com.sdk.address.address.bottom;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sdk.address.R;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.List;

/**
 * A place row of the place list: name (with the service's highlights), tag, district, address,
 * distance, icon and sub-places. A swipe uncovers delete and "report wrong" when they are
 * enabled.
 */
public class PoiAddressViewHolder extends RecyclerView.ViewHolder {

    private final SweepView sweepView;
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView tagView;
    private final TextView districtView;
    private final TextView addressView;
    private final TextView distanceView;
    private final SubPoiView subPoiView;
    private final TextView deleteView;
    private final TextView reportWrongView;

    private PoiItemActionListener onItemActionListener;
    private OnPoiDeleteListener onPoiDeleteListener;
    /**
     * Delete starts on and report-wrong off. bind reads both, so a change takes effect only on the
     * next bind of this row.
     */
    private boolean deleteEnable = true;
    private boolean reportWrongEnable;
    private boolean hidePoiTag;

    public PoiAddressViewHolder(View itemView) {
        super(itemView);
        sweepView = itemView.findViewById(R.id.sweep_view);
        iconView = itemView.findViewById(R.id.sug_icon);
        nameView = itemView.findViewById(R.id.sug_name);
        tagView = itemView.findViewById(R.id.cf_tag);
        districtView = itemView.findViewById(R.id.sug_district);
        addressView = itemView.findViewById(R.id.sug_addr);
        distanceView = itemView.findViewById(R.id.sug_distance);
        subPoiView = itemView.findViewById(R.id.view_subpoi);
        deleteView = itemView.findViewById(R.id.button_delete);
        reportWrongView = itemView.findViewById(R.id.button_report_wrong);
    }

    public void setOnItemActionListener(PoiItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    public void setOnPoiDeleteListener(OnPoiDeleteListener listener) {
        this.onPoiDeleteListener = listener;
    }

    public void setDeleteEnable(boolean enable) {
        this.deleteEnable = enable;
    }

    public void setReportWrongEnable(boolean enable) {
        this.reportWrongEnable = enable;
    }

    /**
     * Hiding takes effect at once. Un-hiding does not show the tag here; the tag comes back only
     * when bind next finds one.
     */
    public void setHidePoiTag(boolean hide) {
        this.hidePoiTag = hide;
        if (hide) {
            tagView.setVisibility(View.GONE);
        }
    }

    public void bind(final RpcPoi poi, PoiSelectParam<?, ?> param, final boolean isRec,
                     final RpcRecSug.RecSugSource track, final int position) {
        // Without a place or its base info, the views keep what they showed and no listeners are
        // set.
        if (poi == null || poi.base_info == null) {
            return;
        }
        nameView.setText(highlight(poi.base_info.displayname,
                poi.extend_info == null ? null : poi.extend_info.displayname_attribute));
        // Only the first tag is shown; a null or empty tag list hides the tag view.
        RpcPoiBaseInfoTag tag = poi.base_info.poi_tag == null || poi.base_info.poi_tag.isEmpty() ? null : poi.base_info.poi_tag.get(0);
        if (tag == null || hidePoiTag) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setText(tag.name);
            tagView.setVisibility(View.VISIBLE);
        }
        String district = poi.extend_info == null ? null : poi.extend_info.business_district;
        districtView.setText(district == null ? "" : district);
        addressView.setText(highlight(poi.base_info.address,
                poi.extend_info == null ? null : poi.extend_info.address_attribute));
        String distance = poi.extend_info == null ? null : poi.extend_info.distance;
        // Distance is hidden when null or empty. setText still runs, so the view never keeps a
        // recycled row's value.
        distanceView.setVisibility(TextUtils.isEmpty(distance) ? View.GONE : View.VISIBLE);
        distanceView.setText(distance);
        if (poi.extend_info != null && !TextUtils.isEmpty(poi.extend_info.poi_left_icon)) {
            // Loads through the application context, so the request is not tied to an activity.
            // The thumbtack shows while loading and when the load fails.
            Glide.with(itemView.getContext().getApplicationContext())
                    .load(poi.extend_info.poi_left_icon)
                    .placeholder(R.drawable.poi_one_address_thumbtack_v6)
                    .error(R.drawable.poi_one_address_thumbtack_v6)
                    .into(iconView);
        } else {
            // Clearing cancels any load a recycled row started earlier, which could otherwise
            // finish later and replace the default thumbtack set next.
            Glide.with(itemView.getContext().getApplicationContext()).clear(iconView);
            iconView.setImageResource(R.drawable.poi_one_address_thumbtack_v6);
        }
        subPoiView.setSubPois(poi.getSubPois());
        // A sub-place tap reports the sub-place with the index the sub-place view gives. The row
        // tap below passes -1 in that place.
        subPoiView.setOnItemClickLister((subPoi, index) -> {
            if (onItemActionListener != null && subPoi != null) {
                onItemActionListener.onPoiClick(isRec, subPoi, track, position, index);
            }
        });
        deleteView.setVisibility(deleteEnable ? View.VISIBLE : View.GONE);
        reportWrongView.setVisibility(reportWrongEnable ? View.VISIBLE : View.GONE);
        // The row can be swiped open only when at least one of its buttons is visible.
        sweepView.setExpandable(deleteEnable || reportWrongEnable);
        sweepView.setDragClickListener(v -> {
            if (onItemActionListener != null) {
                onItemActionListener.onPoiClick(isRec, poi, track, position, -1);
            }
        });
        // Closes the swipe first. The action listener then handles the delete and is given the
        // delete listener; without an action listener, the row is dropped directly through the
        // delete listener.
        deleteView.setOnClickListener(v -> {
            sweepView.close();
            if (onItemActionListener != null) {
                onItemActionListener.onDeleteClick(poi, onPoiDeleteListener);
            } else if (onPoiDeleteListener != null) {
                onPoiDeleteListener.onPoiDeleted(poi);
            }
        });
        reportWrongView.setOnClickListener(v -> {
            sweepView.close();
            if (onItemActionListener != null) {
                onItemActionListener.onReportWrongClick(poi);
            }
        });
    }

    /**
     * A range is skipped when its colour is empty, its start is negative or it runs past the end.
     * For a 10-character name, location 8 with length 2 colours characters 8 and 9, while location
     * 9 with length 2 ends at 11 and is skipped. Null text gives an empty string, and no
     * attributes give the text unchanged.
     */
    private static CharSequence highlight(String text, List<AddressAttribute> attributes) {
        if (text == null) {
            return "";
        }
        if (attributes == null || attributes.isEmpty()) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        for (AddressAttribute a : attributes) {
            if (a == null || TextUtils.isEmpty(a.color) || a.location < 0 || a.location + a.length > text.length()) {
                continue;
            }
            try {
                span.setSpan(new ForegroundColorSpan(Color.parseColor(a.color)), a.location, a.location + a.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                // an unreadable colour leaves that range plain
            }
        }
        return span;
    }
}
