/*
 * Backs a ListView of address suggestions, binding each RpcPoi to a recycled row with its name,
 * first tag, logo, business district, highlighted address, distance and sub-POIs. Callers hand
 * over the list, the hasMore flag and the source info through setData, and the host supplies the
 * listeners. Row taps, drags and sub-POI taps all go to SweepListener with the row position.
 * Delete taps go to DeleteListener. The adapter also listens to scrolling and hides the soft
 * keyboard once the list starts moving.
 */
package com.sdk.address.address.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltelin.driver.util.SystemUtils;
import com.sdk.address.R;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.DensityUtil;
import com.sdk.address.util.DimenUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    public static final int DEFAULT_CODE = 78;

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups. It is stored as
     * the row's tag.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView district;
        public TextView tagView;
        public ImageView iconView;
        public TextView addressView;
        public SweepView sweepView;
        public TextView distanceView;
        public ViewGroup titleLayout;
        public SubPoiView subPoiView;
        public TextView deleteButton;
        /**
         * Reads measured widths, so it is only meaningful after layout. For example, a 600 px
         * title area, 30 px margin, 100 px tag and 120 px distance leave 350 px for the name.
         */
        public int getAvailableTitleWidth() {
            int marginWidth = marginPx + tagView.getWidth();
            return titleLayout.getWidth() - marginWidth - distanceView.getWidth();
        }
    }

    public final Context context;
    /**
     * Held by reference, not copied, so removePoi changes the caller's list. Null is treated as
     * empty by getCount.
     */
    public ArrayList<RpcPoi> pois;
    public SweepListener sweepListener;
    public RpcRecSug.RecSugSource recSugInfo;
    public DeleteListener deleteListener;
    /**
     * Not used by the adapter itself; it is passed through to every onSweep call.
     */
    public boolean hasMore;
    /**
     * Set to 10dp in pixels in the constructor and reserved beside the tag when the title width is
     * limited.
     */
    public int marginPx = 0;
    public boolean highDensity = false;
    /**
     * Appended directly to each logo URL to request the density-specific image.
     */
    public String imageSuffix = "_2x";

    /**
     * subIndex is -1 when the row itself was dragged or clicked, and the sub-POI's index when a
     * sub-POI was tapped.
     */
    public interface SweepListener {
        void onSweep(boolean hasMore, RpcPoi poi, RpcRecSug.RecSugSource recSugInfo, int index, int subIndex);
    }

    public interface DeleteListener {
        void onDelete(RpcPoi poi);
    }

    /**
     * Density is read once here, so the image suffix and margin are fixed for the adapter's
     * lifetime.
     */
    public PoiListAdapter(Context context) {
        super();
        this.context = context;
        marginPx = DimenUtil.dip2px(context, 10);
        highDensity = DensityUtil.isHighDensity(context);
        if (highDensity) {
            imageSuffix = "_3x";
        }
    }

    @Override
    public int getCount() {
        return CollectionUtil.size(pois);
    }

    /**
     * Returns null when the list is null or empty. Otherwise the position goes straight to get and
     * must be in range.
     */
    @Override
    public RpcPoi getItem(int position) {
        if (!CollectionUtil.isEmpty(pois)) {
            return pois.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row carries listeners and contents from its earlier item, so every branch below
     * resets its view in both cases, except the early return.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_one_address_address_item, parent, false);
            holder = new ViewHolder();
            holder.deleteButton = (TextView) convertView.findViewById(R.id.button_delete);
            holder.iconView = (ImageView) convertView.findViewById(R.id.sug_icon);
            holder.titleLayout = (ViewGroup) convertView.findViewById(R.id.layout_title);
            holder.nameView = (TextView) convertView.findViewById(R.id.sug_name);
            holder.district = (TextView)convertView.findViewById(R.id.sug_district);
            holder.addressView = (TextView) convertView.findViewById(R.id.sug_addr);
            holder.tagView = (TextView) convertView.findViewById(R.id.cf_tag);
            holder.distanceView = (TextView) convertView.findViewById(R.id.sug_distance);
            holder.subPoiView = (SubPoiView) convertView.findViewById(R.id.view_subpoi);
            holder.sweepView = (SweepView) convertView.findViewById(R.id.sweep_view);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A missing item or base_info returns the row as it was, including any content left over
        // from reuse.
        final RpcPoi item = getItem(position);
        if (item == null || item.base_info == null) {
            return convertView;
        }

        holder.nameView.setText(item.base_info.displayname);

        // Only the first tag is shown. With no tags the tag view is collapsed so it takes no title
        // width.
        RpcPoiBaseInfoTag tag = null;
        ArrayList<RpcPoiBaseInfoTag> poi_tag = item.base_info.poi_tag;
        if (poi_tag != null && poi_tag.size() > 0) {
            tag = item.base_info.poi_tag.get(0);
        }
        if (tag == null) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setText(tag.name);
            holder.tagView.setVisibility(View.VISIBLE);
        }

        // When extend_info is null the icon is not reloaded, and Glide shows the thumbtack
        // drawable while loading and on failure.
        if (item.extend_info != null) {
            String url = item.extend_info.pre_logo_url + imageSuffix;
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .placeholder(R.drawable.poi_one_address_thumbtack)
                    .error(R.drawable.poi_one_address_thumbtack)
                    .into(holder.iconView);
        }

        // The list is read again at click time and the position is bounds-checked, so a list that
        // shrank after binding does not throw.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null && pois != null && pois.size() > position) {
                    deleteListener.onDelete(pois.get(position));
                }
            }
        });

        // Only the exact string "1" enables expansion; null extend_info or any other value
        // disables it.
        if (null != item.extend_info && "1".equals(item.extend_info.pointOpType)) {
            holder.sweepView.setExpandable(true);
        } else {
            holder.sweepView.setExpandable(false);
        }

        // The row item is captured at bind time, unlike the delete handler, which re-reads the
        // list.
        holder.sweepView.setDragClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sweepListener != null) {
                    sweepListener.onSweep(hasMore, item, recSugInfo, position, -1);
                }
            }
        });

        // The 6dp right padding separates the district from the address only when a district is
        // shown. Otherwise padding is cleared so there is no gap.
        if (item.extend_info != null && !TextUtils.isEmpty(item.extend_info.business_district)) {
            holder.district.setText(item.extend_info.business_district);
            holder.district.setPadding(0,0,DimenUtil.dip2px(this.context, 6),0);
        } else {
            holder.district.setText("");
            holder.district.setPadding(0,0,0,0);
        }
        List<AddressAttribute> aaList = null;
        if (item.extend_info != null) {
            aaList = item.extend_info.address_attribute;
        }
        String address = item.base_info.address;
        // Each attribute colours characters from location to location + length.
        if (aaList == null || aaList.isEmpty() || address == null) {
            holder.addressView.setText(address);
        }else  {
            SpannableString addressSpan = new SpannableString(address);
            // A span past the text end throws. For example, location 8 with length 5 on a
            // 10-character address ends at 13. The catch then falls back to the plain address,
            // dropping all highlights.
            try {
                for (AddressAttribute aa : aaList) {
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#7F00FF"));
                    addressSpan.setSpan(span, aa.location, aa.location + aa.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.addressView.setText(addressSpan);
            } catch (Exception e) {
                holder.addressView.setText(address);
            }
        }

        // Distance shows only when it is non-empty and at least one of district or address is
        // non-empty. A row with a distance alone hides it.
        if (item.extend_info != null && !TextUtils.isEmpty(item.extend_info.distance) && (!TextUtils.isEmpty(item.extend_info.business_district) || !TextUtils.isEmpty(address))) {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(item.extend_info.distance);
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }

        holder.subPoiView.setSubPois(item.getSubPois());
        holder.subPoiView.setOnItemClickLister(new SubPoiView.OnItemClickListener() {
            @Override
            public void onItemClick(RpcPoi subPoi, int index) {
                if (sweepListener != null) {
                    // This overwrites the sub-POI's own displayname with its fullname before
                    // handing it on, so the change persists in the model. The non-null check does
                    // not cover base_info.
                    if (null != subPoi && !TextUtils.isEmpty(subPoi.base_info.fullname)) {
                        subPoi.base_info.displayname = subPoi.base_info.fullname;
                    }
                    sweepListener.onSweep(hasMore, subPoi, recSugInfo, position, index);
                }
            }
        });

        //最大长度，小区跟距离label影响了
        limitTitleWidth(holder);
        return convertView;
    }

    public void setSweepListener(SweepListener sweepListener) {
        this.sweepListener = sweepListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Widths are unknown until layout, so the limit is applied in a one-shot listener that removes
     * itself on the first layout change.
     */
    public final void limitTitleWidth(final ViewHolder holder) {
        holder.titleLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                holder.titleLayout.removeOnLayoutChangeListener(this);
                holder.nameView.setMaxWidth(holder.getAvailableTitleWidth());
            }
        });
    }

    /**
     * Only stores the values. The caller must call notifyDataSetChanged to redraw.
     */
    public void setData(boolean hasMore, ArrayList<RpcPoi> pois, RpcRecSug.RecSugSource recSugInfo) {
        this.hasMore = hasMore;
        this.pois = pois;
        this.recSugInfo = recSugInfo;
    }

    /**
     * The list must have been set, since a null list is not guarded here. remove drops the first
     * equal element, then the list redraws.
     */
    public void removePoi(RpcPoi poi) {
        if (poi == null) {
            return;
        }
        pois.remove(poi);
        notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // State 0 is AbsListView's idle state, so any touch scroll or fling hides the keyboard via
        // the input method service.
        if (scrollState != 0) {
            ((InputMethodManager) SystemUtils.getSystemService(context, "input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Left empty because only scroll state changes matter here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
