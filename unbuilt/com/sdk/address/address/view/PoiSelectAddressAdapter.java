/*
 * Binds a list of RpcPoi results into recycled ListView rows, each showing a highlighted name,
 * tags, either transit lines or district and address, distance, sub-POIs and a left icon loaded
 * through Glide. setData supplies the list, the recommend flag and the source info, and the last
 * two are handed back through OnSugDragListener when a row's drag area or a sub-POI is clicked. A
 * row's SweepView can be swiped open only when pointOpType is "1"; opening it records the row and
 * sends a local broadcast. The delete button goes through onDeleteClick to OnPoiSelectListener,
 * while removePoi drops an item from the list and from PoiStore. Scrolling hides the soft
 * keyboard, and after each bind a posted task caps the name width using measured sibling widths.
 */
package com.sdk.address.address.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.peltelin.driver.util.SystemUtil;
import com.sdk.address.R;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.DimenUtil;
import com.sdk.address.util.ImageUrlUtil;
import com.sdk.address.widget.TagLinearLayout;
import com.sdk.address.widget.TransitLinearLayout;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

import app.poi.Logger2;
import store.PoiStore;

public class PoiSelectAddressAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Passed as both width and height to ImageUrlUtil.resizeUrl when the left icon URL is built.
     */
    public final int iconSize = 48;
    /**
     * Value of extend_info.pointOpType that makes a row swipeable; the constant is the receiver of
     * equals, so a null pointOpType simply gives false.
     */
    public final String opTypeValue = "1";
    /**
     * Context from the constructor, used for dp conversion, the keyboard service and the title
     * width; getView uses the parent's context for inflation, resources and broadcasts.
     */
    public final Context context;
    /**
     * Held by reference from setData, so removePoi changes the caller's list as well.
     */
    public ArrayList<RpcPoi> poiList;
    public boolean isFromRecommend;
    public RpcRecSug.RecSugSource recSugInfo;
    /**
     * One ConstraintSet shared by every row; applyConstraints clones the row's layout into it
     * right before applying, so constraints left from another row are replaced.
     */
    public ConstraintSet constraintSet;
    /**
     * Holds only one row: set when a SweepView reports Open and nulled on Close, whichever row
     * reports the Close.
     */
    public SweepView openedSweepView = null;

    /**
     * Gets clicks on a row's drag area with childIndex -1 and clicks on a sub-POI with that
     * sub-POI's index.
     */
    public OnSugDragListener dragListener;

    public PoiSelectAddressAdapter(Context context) {
        constraintSet = new ConstraintSet();
        this.context = context;
    }

    @Override
    public int getCount() {
        return CollectionUtil.size(poiList);
    }

    @Override
    public RpcPoi getItem(int position) {
        // An empty list gives null; otherwise the position goes straight to ArrayList.get.
        if (!CollectionUtil.isEmpty(poiList)) {
            return poiList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift after removePoi drops an earlier item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        PoiSelectAddressAdapter.ViewHolder holder;
        // Inflate only when there is no view to recycle, and cache the child lookups in a
        // ViewHolder kept as the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_one_address_poi_select_address_item, parent, false);
            holder = new PoiSelectAddressAdapter.ViewHolder();
            holder.deleteView = convertView.findViewById(R.id.button_delete);
            holder.iconView = convertView.findViewById(R.id.sug_icon);
            holder.titleLayout = convertView.findViewById(R.id.layout_title);
            holder.nameView = convertView.findViewById(R.id.sug_name);
            holder.districtView = convertView.findViewById(R.id.sug_district);
            holder.addrView = convertView.findViewById(R.id.sug_addr);
            holder.tagView = convertView.findViewById(R.id.cf_tag);
            holder.distanceView = convertView.findViewById(R.id.sug_distance);
            holder.subPoiView = convertView.findViewById(R.id.view_subpoi);
            holder.sweepView = convertView.findViewById(R.id.sweep_view);
            holder.tagLayout = convertView.findViewById(R.id.tag_linear_layout);
            holder.transitLayout = convertView.findViewById(R.id.transit_linear_layout);
            convertView.setTag(holder);
        } else {
            holder = (PoiSelectAddressAdapter.ViewHolder) convertView.getTag();
        }

        RpcPoi poi = getItem(position);
        // Returning early leaves a recycled row showing whatever the previous item bound into it.
        if (poi == null || poi.base_info == null) { // 没有poi的基础信息时不绑定数据
            return convertView;
        }

        // Plain text first; the highlight block below overwrites it with either spans or the same
        // plain name.
        holder.nameView.setText(poi.base_info.displayname);

        //标签显示
        if (poi.extend_info == null || CollectionUtil.isEmpty(poi.extend_info.tagList)) {
            //tagLayout为空和隐藏
            holder.tagLayout.clearTags();
            holder.tagLayout.setVisibility(View.GONE);
        } else {
            //tagLayout添加标签并显示
            holder.tagLayout.clearTags();
            holder.tagLayout.setVisibility(View.VISIBLE);
            // Clearing before addTags is needed because a recycled row would otherwise keep the
            // previous item's tags.
            holder.tagLayout.addTags(poi.extend_info.tagList);
        }

        //地铁显示
        if (poi.extend_info != null && !CollectionUtil.isEmpty(poi.extend_info.transitList)) {
            //地铁UI是将区域和详细地址置换
            holder.addrView.setVisibility(View.GONE);
            holder.districtView.setVisibility(View.GONE);
            // Transit lines take the place of district and address, so the else branch must make
            // those two visible again for recycled rows.
            holder.transitLayout.setVisibility(View.VISIBLE);
            holder.transitLayout.clearTransits();
            holder.transitLayout.addTransits(poi.extend_info.transitList);
        } else {
            holder.transitLayout.clearTransits();
            holder.transitLayout.setVisibility(View.GONE);
            holder.addrView.setVisibility(View.VISIBLE);
            holder.districtView.setVisibility(View.VISIBLE);
        }

        // 高亮字段
        if (poi.extend_info != null
                && poi.extend_info.displayname_attribute != null
                && !TextUtils.isEmpty(poi.base_info.displayname)) {

            List<AddressAttribute> attr = poi.extend_info.displayname_attribute;
            String sugNameStr = poi.base_info.displayname;
            SpannableString sugSpannable = new SpannableString(sugNameStr);
            // Each attribute colors characters from location up to location+length, e.g. location
            // 2 and length 3 color indices 2, 3 and 4; a bad color string or out-of-range span
            // throws, but the catch is per attribute, so the other spans still apply.
            for (AddressAttribute attribute : attr) {
                if (attribute != null && !TextUtils.isEmpty(attribute.color)) {
                    try {
                        int oxygenIndex = attribute.location;
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(attribute.color));
                        sugSpannable.setSpan(span, oxygenIndex, oxygenIndex + attribute.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        Logger2.error("PoiSelectAddressAdapter", "address.extend_info.displayName_attribute color Error, color: " + attribute.color);
                    }
                }
            }
            holder.nameView.setText(sugSpannable);
        } else {
            holder.nameView.setText(poi.base_info.displayname);
        }
        // Only the first poi_tag entry is shown; the tag view's background is cast to
        // GradientDrawable and recolored, falling back to a resource color when backgroundColor is
        // empty.
        if (null != poi.base_info.poi_tag && poi.base_info.poi_tag.size() > 0) {
            RpcPoiBaseInfoTag tag = poi.base_info.poi_tag.get(0);
            if (tag != null) {
                holder.tagView.setText(tag.name);
                if (!TextUtils.isEmpty(tag.contentColor)) {
                    holder.tagView.setTextColor(Color.parseColor(tag.contentColor));
                }

                if (!TextUtils.isEmpty(tag.backgroundColor)) {
                    ((GradientDrawable) holder.tagView.getBackground()).setColor(Color.parseColor(tag.backgroundColor));
                } else {
                    ((GradientDrawable) holder.tagView.getBackground()).setColor(context.getResources().getColor(R.color.poi_confirm_tag_default_color));
                }
                holder.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        if (poi.extend_info != null) {
            // The application context keeps the request off the activity's lifecycle; the
            // thumbtack shows while loading and when the URL fails.
            Glide.with(context.getApplicationContext())
                    .load(ImageUrlUtil.resizeUrl(poi.extend_info.poi_left_icon, iconSize, iconSize))
                    .placeholder(R.drawable.poi_one_address_thumbtack_v6)
                    .error(R.drawable.poi_one_address_thumbtack_v6)
                    .into(holder.iconView);
        } else {
            // Clearing cancels any pending load on a recycled ImageView so a late image cannot
            // replace the default thumbtack.
            Glide.with(context.getApplicationContext()).clear(holder.iconView);
            holder.iconView.setImageResource(R.drawable.poi_one_address_thumbtack_v6);
        }

        //point op type
        if (poi.extend_info != null && opTypeValue.equals(poi.extend_info.pointOpType)) {
            holder.sweepView.setExpandable(true);
        } else {
            holder.sweepView.setExpandable(false);
        }

        // holder is assigned in two branches and so is not effectively final; this copy lets the
        // anonymous listener capture it.
        final ViewHolder viewHolder = holder;
        // The listener is replaced on every bind, so it always refers to this row's SweepView.
        holder.sweepView.setOnSwipeStatusListener(new SweepView.OnSwipeStatusListener() {
            @Override
            public void onSwipeStart() {

            }

            @Override
            public void onSwipeEnd() {

            }

            @Override
            public void onStatusChanged(SweepView.Status status) {
                // Opening records this row and broadcasts the action through LocalBroadcastManager
                // so receivers in the same process can react.
                if (status == SweepView.Status.Open) {
                    openedSweepView = viewHolder.sweepView;
                    Intent i = new Intent();
                    i.setAction("sdk_address_rec_left_drag_action");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                } else if (status == SweepView.Status.Close) {
                    openedSweepView = null;
                }
            }
        });
        // The position is captured at bind time and handed to onDeleteClick, which checks it
        // against the current list size.
        holder.deleteView.setOnClickListener(v -> {
            PoiSelectAddressAdapter.this.onDeleteClick(position, v);
        });
        // childIndex -1 marks a click on the row itself rather than on a sub-POI.
        holder.sweepView.setDragClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragListener != null) {
                    dragListener.onPoiAction(isFromRecommend, poi, recSugInfo, position, -1);
                }
            }
        });

        //构建左侧标签
        if (poi.extend_info != null && poi.extend_info.business_district_attribute != null && !TextUtils.isEmpty(poi.extend_info.business_district_attribute.name)) {
            // Three district styles: a rounded colored box from business_district_attribute, plain
            // business_district text, or an empty view; each branch sets background, padding and
            // margin so a recycled row does not keep the previous style.
            holder.districtView.setText(poi.extend_info.business_district_attribute.name);

            GradientDrawable boxGradient = new GradientDrawable();
            boxGradient.setCornerRadius(DimenUtil.dp2px(this.context, 2));//设置box的圆角
            // Both background and text colors go through DimenUtil.normalizeColor before
            // Color.parseColor.
            boxGradient.setColor(Color.parseColor(DimenUtil.normalizeColor(poi.extend_info.business_district_attribute.backgroundColor)));//区域标签背景
            holder.districtView.setBackground(boxGradient);
            holder.districtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.poi_one_address_district_high_light_text));
            holder.districtView.setTextColor(Color.parseColor(DimenUtil.normalizeColor(poi.extend_info.business_district_attribute.contentColor)));
            holder.districtView.setPadding(DimenUtil.dp2px(this.context, 4), DimenUtil.dp2px(this.context, 1),
                    DimenUtil.dp2px(this.context, 4), DimenUtil.dp2px(this.context, 1));
            // The right margin is changed only when the layout params support margins.
            if (holder.districtView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.districtView.getLayoutParams();
                params.rightMargin = DimenUtil.dp2px(this.context, 4);
            }
        } else if (poi.extend_info != null && !TextUtils.isEmpty(poi.extend_info.business_district)) {
            holder.districtView.setText(poi.extend_info.business_district);
            //先清空，防止复用
            holder.districtView.setBackground(null);
            holder.districtView.setTextColor(context.getResources().getColor(R.color.poi_one_address_text_dark));
            holder.districtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.poi_one_address_text_small));
            holder.districtView.setPadding(0, 0, DimenUtil.dp2px(this.context, 4), 0);
            if (holder.districtView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.districtView.getLayoutParams();
                params.rightMargin = DimenUtil.dp2px(this.context, 2);
            }
        } else {
            holder.districtView.setBackground(null);
            holder.districtView.setText("");
            holder.districtView.setPadding(0, 0, 0, 0);
            if (holder.districtView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.districtView.getLayoutParams();
                params.rightMargin = 0;
            }
        }

        // Unlike the name spans, one try wraps every address span here, so a single bad color or
        // range drops all highlighting and falls back to the plain address.
        List<AddressAttribute> attr = poi.extend_info != null ? poi.extend_info.address_attribute : null;
        String addressStr = poi.base_info.address;
        if (attr != null && !attr.isEmpty() && addressStr != null) {
            // Both the attribute list and the address string are checked for null before
            // SpannableString is built.
            SpannableString str = new SpannableString(addressStr);
            try {
                for (AddressAttribute attribute : attr) {
                    int oxygenIndex = attribute.location;
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(attribute.color));
                    str.setSpan(span, oxygenIndex, oxygenIndex + attribute.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.addrView.setText(str);
            } catch (Exception e) {
                holder.addrView.setText(addressStr);
            }
        } else {
            holder.addrView.setText(addressStr);
        }

        // Distance is hidden when extend_info is missing, distance is empty, or business_district
        // and address are both empty; e.g. distance "1.2km", empty business_district and a
        // non-empty address still show it.
        if (poi.extend_info == null || TextUtils.isEmpty(poi.extend_info.distance) || (TextUtils.isEmpty(poi.extend_info.business_district) && TextUtils.isEmpty(addressStr))) {
            holder.distanceView.setVisibility(View.GONE);
        } else {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(poi.extend_info.distance);
        }

        // Sub-POIs come from poi.getSubPois; the click listener is replaced on each bind so it
        // reports this row's position.
        holder.subPoiView.setSubPois(poi.getSubPois());
        holder.subPoiView.setOnItemClickLister(new SubPoiView.OnItemClickListener() {
            @Override
            public void onItemClick(RpcPoi poi, int index) {
                if (dragListener != null) {
                    // The sub-POI's displayname is overwritten with its fullname before it is
                    // reported, changing that object in place.
                    if (poi != null && !TextUtils.isEmpty(poi.base_info.fullname)) {
                        poi.base_info.displayname = poi.base_info.fullname;
                    }
                    dragListener.onPoiAction(isFromRecommend, poi, recSugInfo, position, index);
                }
            }
        });
        // Runs after all text and visibility is set, so the posted measurement sees this item's
        // content.
        applyConstraints(holder);
        return convertView;
    }

    public final void applyConstraints(final PoiSelectAddressAdapter.ViewHolder holder) {
        // Posting defers the work until after layout, when measured widths are available.
        holder.titleLayout.post(new Runnable() {
            @Override
            public void run() {
                constraintSet.clone((ConstraintLayout) holder.titleLayout);
                constraintSet.constrainMaxWidth(holder.nameView.getId(), holder.getTitleMaxWidth());
                constraintSet.applyTo((ConstraintLayout) holder.titleLayout);
            }
        });
    }

    public void setDragListener(OnSugDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle state, a finger scroll or a fling, hides the keyboard from the list's
        // window.
        if (scrollState != SCROLL_STATE_IDLE) {
            InputMethodManager imm = (InputMethodManager) SystemUtil.getSystemService(context, Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A null poi is ignored; otherwise the item is removed by equals, the list is refreshed, and
     * it is deleted from PoiStore only when poi_id is non-empty.
     */
    public void removePoi(RpcPoi poi) {
        if (poi == null) {
            return;
        }
        poiList.remove(poi);
        notifyDataSetChanged();
        if (!TextUtils.isEmpty(poi.base_info.poi_id)) {
            PoiStore.getInstance().deletePoiItem(poi.base_info.poi_id);
        }
    }

    /**
     * The delete button reports the item through onPoiSelected; the size check skips positions
     * beyond the current list.
     */
    public final void onDeleteClick(int position, View anchorView) {
        if (selectListener != null && poiList != null && poiList.size() > position) {
            selectListener.onPoiSelected(poiList.get(position));
        }
    }

    public OnPoiSelectListener selectListener;

    public interface OnPoiSelectListener {
        void onPoiSelected(RpcPoi poi);
    }

    /**
     * position is the parent row; childIndex is -1 for the row or a sub-POI index.
     */
    public interface OnSugDragListener {
        void onPoiAction(boolean isFromRecommend, RpcPoi poi, RpcRecSug.RecSugSource recSugInfo, int position, int childIndex);
    }

    public void setSelectListener(OnPoiSelectListener listener) {
        selectListener = listener;
    }

    /**
     * setData only stores values; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setData(boolean isFromRecommend, ArrayList<RpcPoi> pois, RpcRecSug.RecSugSource recSugInfo) {
        this.isFromRecommend = isFromRecommend;
        this.poiList = pois;
        this.recSugInfo = recSugInfo;
    }

    /**
     * Non-static so getTitleMaxWidth can read the adapter's context for dp conversion.
     */
    public class ViewHolder {
        public TextView deleteView;
        public ImageView iconView;
        public ViewGroup titleLayout;
        public TextView nameView;
        public TextView districtView;
        public TextView addrView;
        public TextView tagView;
        public TextView distanceView;
        public SubPoiView subPoiView;
        public SweepView sweepView;
        public TagLinearLayout tagLayout;
        public TransitLinearLayout transitLayout;

        /**
         * The name's max width is the title width minus distance and tag widths, 20dp, and another
         * 10dp when the tag is visible; e.g. 600 - 100 - 80 - 60 - 30 = 330px where 1dp is 3px.
         */
        public int getTitleMaxWidth() {
            return titleLayout.getMeasuredWidth() - distanceView.getMeasuredWidth() - tagView.getMeasuredWidth() -
                    DimenUtil.dp2px(context, 20) - (tagView.getVisibility() == View.VISIBLE ? DimenUtil.dp2px(context, 10) : 0);
        }
    }
}
