/*
 * Adapter that binds POI search results, stored by setData, to swipeable list rows, and hides the
 * soft keyboard whenever the attached list scrolls. getView recycles each row through a ViewHolder
 * and fills the name with colored spans, a tag and a transit or address line, a distance, sub POIs
 * and an optional drop-off entrance. After each bind it posts a width pass that caps the name's
 * width to fit the space left. Swipe opening sends a local broadcast, row and sub POI clicks go to
 * the drag listener, and delete taps go to the delete listener. removePoi drops an entry from the
 * list and from PoiSelectorDataManager.
 */
package address.poi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.map.MapUtil;
import app.poi.Logger2;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.fastframe.ListUtil;
import com.sdk.address.util.DimenUtil;
import com.sdk.address.util.PoiUtil;
import com.sdk.address.widget.TagLinearLayout;
import com.sdk.address.widget.TransitLinearLayout;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;
import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.recsug.RpcRecSug;
import poidata.PoiSelectorDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 *  poi 搜索列表Adapter
 */
public class PoiSelectAddressAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Reserved side width in dp, 51 + 27 = 78, the same total that the constructor subtracts from
     * the screen width.
     */
    public static final int SIDE_RESERVE_DP = 51 + 27;
    public final int ITEM_HEIGHT = 48;
    public final String SOURCE = "1";
    private final Context context;
    private int paddingStart = 0;
    private int maxNameWidth = 0;
    private int maxNameWidthWithEntrance = 0;

    /**
     * Pixel widths are computed once here: the name may use the screen width minus 78dp, or 120dp
     * less when the drop-off entrance is shown. For example, if 78dp is 234px on a 1080px-wide
     * screen, maxNameWidth is 846px.
     */
    public PoiSelectAddressAdapter(Context context) {
        this.context = context;
        // 10dp of extra room added to the tag width when getNameMaxWidth subtracts it.
        paddingStart = DimenUtil.dp2px(context, 5 + 5);
        int displayWidth = PoiUtil.getScreenWidth(context) - DimenUtil.dp2px(context, 26 + 27 + 25);
        maxNameWidth = displayWidth;
        int maxDropPoiWidth = displayWidth - DimenUtil.dp2px(context, 120);
        maxNameWidthWithEntrance = maxDropPoiWidth;
    }

    private boolean showRecommend;
    /**
     * The caller's list is stored by reference, so removePoi changes that same list.
     */
    private ArrayList<RpcPoi> poiList;
    /**
     * Passed back untouched to the drag listener with every click.
     */
    private RpcRecSug.RecSugSource sugCallback=null;
    /**
     * One ConstraintSet is shared by all rows; each posted pass clones a row's layout into it
     * before applying, so earlier rows leave no state behind.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    /**
     * Set to the row view that most recently swiped open, and cleared when a row closes.
     */
    private SweepView openedSweepView = null;

    @Override
    public int getCount() {
        // Stays at whatever ListUtil.size reports for poiList, which is null until setData runs.
        return ListUtil.size(poiList);
    }

    @Override
    public RpcPoi getItem(int position) {
        // Returns null when the list is empty; otherwise it indexes straight into the list.
        return !ListUtil.isEmpty(poiList) ? poiList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // This local shadows the context field, so the swipe broadcast below uses the parent's
        // context.
        Context context = parent.getContext();
        // A new row is inflated only when there is no recycled view, and its child views are
        // cached in the tag so reuse skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.search_address_poi_select_address_item, parent, false);
            holder = new ViewHolder();
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.layout_content);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.button_delete);
            holder.titleLayout = (ViewGroup) convertView.findViewById(R.id.layout_title);
            holder.nameView = (TextView) convertView.findViewById(R.id.sug_name);
            holder.districtView = (TextView) convertView.findViewById(R.id.sug_district);
            holder.addrView = (TextView) convertView.findViewById(R.id.sug_addr);
            holder.tagView = (TextView) convertView.findViewById(R.id.cf_tag);
            holder.distanceView = (TextView) convertView.findViewById(R.id.sug_distance);
            holder.subPoiView = (SubPoiView) convertView.findViewById(R.id.view_subpoi);
            holder.sweepView = (SweepView)convertView.findViewById(R.id.sweep_view);
            holder.dropPoiEntranceLayout = (ViewGroup) convertView.findViewById(R.id.drop_poi_entrance_layout);
            holder.dropPoiEntranceTextView = (TextView) convertView.findViewById(R.id.drop_poi_entrance_text_view);
            holder.tagLayout = (TagLinearLayout) convertView.findViewById(R.id.tag_linear_layout);
            holder.transitLayout = (TransitLinearLayout) convertView.findViewById(R.id.transit_linear_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RpcPoi address = getItem(position);
        // Rows whose POI or base_info is null keep whatever the recycled view last showed.
        if(address != null && address.base_info != null){
            // Both branches always set padding because a recycled row may carry the other
            // position's spacing: 2dp on top for the first row, 13dp for the others, and 13dp at
            // the bottom only under the last row.
            if (position == 0) {
                holder.contentLayout.setPadding(0, MapUtil.dp2px(context, 2), 0, 0);
            }else{
                holder.contentLayout.setPadding(0, MapUtil.dp2px(context, 13), 0, 0);
            }
            if (position != getCount() - 1) {
                holder.sweepView.setPadding(0, 0, 0, 0);
            }else{
                holder.sweepView.setPadding(0, 0, 0, MapUtil.dp2px(context, 13));
            }

            holder.nameView.setText(address.base_info.displayname);
            if (address.extend_info != null && !ListUtil.isEmpty(address.extend_info.tagList)) {
                // Tags are cleared in both branches so a recycled row never keeps the previous
                // POI's tags.
                holder.tagLayout.clearTags();
                holder.tagLayout.setVisibility(View.VISIBLE);
                holder.tagLayout.setTags(address.extend_info.tagList);
            } else {
                holder.tagLayout.clearTags();
                holder.tagLayout.setVisibility(View.GONE);
            }

            // A transit list replaces the address and district lines; without one, those lines are
            // shown again.
            if (address.extend_info != null && !ListUtil.isEmpty(address.extend_info.transitList)) {
                holder.addrView.setVisibility(View.GONE);
                holder.districtView.setVisibility(View.GONE);
                holder.transitLayout.setVisibility(View.VISIBLE);
                holder.transitLayout.clearTransits();
                holder.transitLayout.setTransits(address.extend_info.transitList);
            } else {
                holder.transitLayout.clearTransits();
                holder.transitLayout.setVisibility(View.GONE);
                holder.addrView.setVisibility(View.VISIBLE);
                holder.districtView.setVisibility(View.VISIBLE);
            }
                // Each attribute colors the characters from location up to location + length, so
                // location 2 and length 3 color characters 2 to 4. A bad color or range is logged
                // and skipped, and the other spans stay.
                if (address.extend_info != null && address.extend_info.displayname_attribute != null
                        && !TextUtils.isEmpty(address.base_info.displayname)) {
                    List<AddressAttribute> nameAttributes = address.extend_info.displayname_attribute;
                    String displayname = address.base_info.displayname;
                    SpannableString displaynameSpan = new SpannableString(displayname);
                    for (AddressAttribute a : nameAttributes) {
                        if (a != null && !TextUtils.isEmpty(a.color)) {
                            try {
                                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(a.color));
                                displaynameSpan.setSpan(span, a.location, a.location + a.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                Logger2.logError(TAG, "address.extend_info.displayName_attribute color Error, color: " + a.color);
                            }
                        }
                    }
                    holder.nameView.setText(displaynameSpan);
                } else {
                    holder.nameView.setText(address.base_info.displayname);
                }

            // Only the first poi_tag is shown, and its background is assumed to be a
            // GradientDrawable. The default tag color is used when the background color is empty
            // or fails to parse.
            if(address.base_info.poi_tag == null || address.base_info.poi_tag.size() <= 0) {
                holder.tagView.setVisibility(View.GONE);
            }else{
                RpcPoiBaseInfoTag rpcPoiTag = address.base_info.poi_tag.get(0);
                if(rpcPoiTag != null) {
                    holder.tagView.setText(address.base_info.poi_tag.get(0).name);
                    if(!TextUtils.isEmpty(rpcPoiTag.contentColor)){
                        holder.tagView.setTextColor(Color.parseColor(rpcPoiTag.contentColor));
                    }
                    if(!TextUtils.isEmpty(rpcPoiTag.backgroundColor)){
                        try {
                            ((GradientDrawable)holder.tagView.getBackground()).setColor(Color.parseColor(rpcPoiTag.backgroundColor));
                        } catch (Exception e) {
                            Logger2.logError(TAG, "poi_tag backgroundColor Error, color: " + rpcPoiTag.backgroundColor);
                            ((GradientDrawable)holder.tagView.getBackground()).setColor(context.getResources().getColor(R.color.poi_confirm_tag_default_color));
                        }
                    }else{
                        ((GradientDrawable)holder.tagView.getBackground()).setColor(context.getResources().getColor(R.color.poi_confirm_tag_default_color));
                    }
                    holder.tagView.setVisibility(View.VISIBLE);
                }else
                    holder.tagView.setVisibility(View.GONE);
            }

            // A final copy of holder is needed because the anonymous listener cannot capture the
            // reassigned local.
            final ViewHolder capturedHolder = holder;
            holder.sweepView.setOnSwipeStatusListener(new SweepView.OnSwipeStatusListener() {
                @Override
                public void onSwipeStart() {

                }

                @Override
                public void onStatusChanged(SweepView.Status status) {
                    // Opening records the row and sends the "sdk_address_rec_left_drag_action"
                    // broadcast through LocalBroadcastManager; closing clears the record.
                    if(status == SweepView.Status.Open){
                        openedSweepView = capturedHolder.sweepView;
                        Intent intent = new Intent();
                        intent.setAction("sdk_address_rec_left_drag_action");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }else if(status == SweepView.Status.Close){
                        openedSweepView = null;
                    }
                }

                @Override
                public void onSwipeEnd() {

                }
            });

            // Each row's position is captured at bind time; onDeleteClick checks it against the
            // current list size before using it.
            holder.deleteButton.setOnClickListener((View v)->onDeleteClick(position,v));

            holder.sweepView.setDragClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row itself reports a sub POI position of -1.
                    if (dragListener != null)
                        dragListener.onDragClick(showRecommend, address, sugCallback, position, -1);
                }
            });

            // The 6dp right padding is only added when there is district text, which keeps the gap
            // next to the address.
            if (address.extend_info != null && !TextUtils.isEmpty(address.extend_info.business_district)) {
                holder.districtView.setText(address.extend_info.business_district);
                holder.districtView.setPadding(0,0, DimenUtil.dp2px(this.context,6),0);
            } else {
                holder.districtView.setText("");
                holder.districtView.setPadding(0,0, 0,0);
            }

            List<AddressAttribute> addressAttributes = (address.extend_info !=null
                    ? address.extend_info.address_attribute : null);
            final String useAddress = address.base_info.address;
            // Unlike the name, any failure here, including a null attribute or a bad color, drops
            // all coloring and shows the plain address.
            if(addressAttributes == null || addressAttributes.isEmpty() || useAddress == null){
                holder.addrView.setText(useAddress);
            }else {
                SpannableString sb = new SpannableString(useAddress);
                try{
                    for (AddressAttribute a : addressAttributes) {
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(a.color));
                        sb.setSpan(span, a.location, a.location + a.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.addrView.setText(sb);
                }catch(Exception e){
                    holder.addrView.setText(useAddress);
                }
            }

            // Distance appears only when it is set and there is a district or an address next to
            // it.
            if (address.extend_info != null && !TextUtils.isEmpty(address.extend_info.distance)
                    && ( !TextUtils.isEmpty(address.extend_info.business_district) || !TextUtils.isEmpty(useAddress)) ) {
                holder.distanceView.setVisibility(View.VISIBLE);
                holder.distanceView.setText(address.extend_info.distance);
            } else {
                holder.distanceView.setVisibility(View.GONE);
            }

              holder.subPoiView.setSubPois(address.getSubPois());
              holder.subPoiView.setOnItemClickLister(new SubPoiView.OnItemClickListener() {
                @Override
                public void onItemClick(RpcPoi mSuPpoi, int subPosition) {
                    if (dragListener != null) {
                        // a sub poi is reported under its full name
                        if(mSuPpoi != null && !TextUtils.isEmpty( mSuPpoi.base_info.fullname)){
                            // This changes the sub POI object itself, so the listener receives it
                            // with its display name replaced by the full name.
                            mSuPpoi.base_info.displayname=mSuPpoi.base_info.fullname;
                        }
                        dragListener.onDragClick(showRecommend, mSuPpoi, sugCallback, position, subPosition);
                    }
                }
              });

            // The entrance is shown only when enableEnterConfirmDropOffPage is 1 and its
            // description is not empty; it also narrows the name's max width.
            if (address.extend_info != null && address.extend_info.enableEnterConfirmDropOffPage == 1
                    && !TextUtils.isEmpty(address.extend_info.drop_Off_right_side_desc)) {
                holder.dropPoiEntranceLayout.setVisibility(View.VISIBLE);
                holder.dropPoiEntranceTextView.setText(address.extend_info.drop_Off_right_side_desc);
                holder.nameView.setMaxWidth(maxNameWidthWithEntrance);
            } else {
                holder.nameView.setMaxWidth(maxNameWidth);
                holder.dropPoiEntranceLayout.setVisibility(View.GONE);
            }
            constrainNameWidth(holder);
        }
        return convertView;
    }

    /**
     * Posting to titleLayout delays the work until the row has been laid out, so the measured
     * widths read by getNameMaxWidth are current. titleLayout must be a ConstraintLayout for the
     * casts.
     */
    private void constrainNameWidth(ViewHolder holer) {
        holer.titleLayout.post(new Runnable() {
            @Override
            public void run() {
                constraintSet.clone((ConstraintLayout) holer.titleLayout);
                constraintSet.constrainMaxWidth(holer.nameView.getId(), holer.getNameMaxWidth());
                constraintSet.applyTo((ConstraintLayout) holer.titleLayout);
            }
        });
    }

    private class ViewHolder {
        RelativeLayout contentLayout;
        TextView deleteButton;
        ViewGroup titleLayout;
        TextView nameView;
        TextView districtView;
        TextView addrView;
        TextView tagView;
        TextView distanceView;
        SubPoiView subPoiView;
        SweepView sweepView;
        ViewGroup dropPoiEntranceLayout;
        TextView dropPoiEntranceTextView;
        TagLinearLayout tagLayout;
        TransitLinearLayout transitLayout;

        /**
         * The name gets what is left of the title row after the entrance, the tag plus
         * paddingStart, and the distance. For example, 900 - 200 - (90 + 30) - 100 gives 480px.
         */
        int getNameMaxWidth() {
            int entranceWidth = dropPoiEntranceTextView.getMeasuredWidth();
            int tagWidth = tagView.getWidth() + paddingStart;
            int distanceWidth = distanceView.getMeasuredWidth();
            return titleLayout.getWidth() - entranceWidth - tagWidth - distanceWidth;
        }
    }

    private OnDragClickListener dragListener;

    /**
     * subPoiPosition is -1 for a click on the row itself, or the index of the clicked sub POI.
     */
    public interface OnDragClickListener{
        void onDragClick(boolean showRecommend,
                         RpcPoi address,
                         RpcRecSug.RecSugSource sugCallback,
                         int position,
                         int subPoiPosition);
    }

    public void setDragListener(OnDragClickListener listener){
        dragListener = listener;
    }


    private OnDeleteListener deleteListener;

    public interface OnDeleteListener{
        void onDelete(RpcPoi address);
    }

    /**
     * A null argument is ignored. The entry is removed from the stored list by equality and the
     * adapter is refreshed. The record is also deleted from PoiSelectorDataManager, but only when
     * poi_id is not empty.
     */
    public void removePoi(RpcPoi rpcPoi){
        if(rpcPoi == null) return;
        poiList.remove(rpcPoi);
        notifyDataSetChanged();
        if(!TextUtils.isEmpty(rpcPoi.base_info.poi_id)) {
            PoiSelectorDataManager.getInstance().deletePoiItem(rpcPoi.base_info.poi_id);
        }
    }

    /**
     * Only reports the POI to the listener and removes nothing itself; out-of-range positions and
     * a null list are ignored.
     */
    private void onDeleteClick(final int position,View v){
        if(deleteListener != null && poiList != null
                && poiList.size() > position){
            deleteListener.onDelete(poiList.get(position));
        }
    }

    public void setDeleteListener(OnDeleteListener listener){
        deleteListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动软键盘隐藏
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(
                    context, Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    /**
     * Stores the list, recommend flag and source, but does not call notifyDataSetChanged; the list
     * only redraws once that is called.
     */
    public void setData(boolean showRecommend, ArrayList<RpcPoi> poiList, RpcRecSug.RecSugSource sugCallback) {
        this.showRecommend = showRecommend;
        this.poiList = poiList;
        this.sugCallback = sugCallback;
    }

    private static final String TAG = "PoiSelectAddressAdapter";
}
