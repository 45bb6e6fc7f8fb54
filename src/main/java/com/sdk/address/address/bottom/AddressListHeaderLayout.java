/*
 * Inflates one header layout into itself, keeps direct references to its children, and exposes
 * setters that each fill or toggle one child. Home and company calls are simply forwarded to the
 * CommonAddressView. The tip, the tip bar and the search-record views take server colours through
 * parse, which falls back to dark grey text on a transparent background. searchRecordShown is the
 * only state besides the views themselves.
 */
package com.sdk.address.address.bottom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.sdk.address.R;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.address.widget.RecommendBackupServerLayout;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

/**
 * The part of the place list above the places: the "report a wrong place" title, home and
 * company, the backup switch, the service's tips and the search history switch.
 */
public class AddressListHeaderLayout extends LinearLayout {

    private final TextView wrongReportTitle;
    private final CommonAddressView commonAddressView;
    private final RecommendBackupServerLayout backupServerLayout;
    private final TextView tipsView;
    private final TextView tipsBarView;
    private final TextView searchRecordView;
    /**
     * Tracks whether the "history is off" state is current, not whether the view is visible;
     * isSearchRecordShown reports it.
     */
    private boolean searchRecordShown;

    public AddressListHeaderLayout(Context context) {
        this(context, null);
    }

    public AddressListHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the inflated children directly under this LinearLayout, which is
        // why the findViewById calls on this work next.
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_list_header_layout, this, true);
        // Every id must exist in that layout; a missing one leaves its final field null, and the
        // matching setter then throws.
        wrongReportTitle = findViewById(R.id.list_header_wrong_report_title);
        commonAddressView = findViewById(R.id.list_header_common_address);
        backupServerLayout = findViewById(R.id.list_header_backup_server);
        tipsView = findViewById(R.id.list_header_tips);
        tipsBarView = findViewById(R.id.list_header_tips_bar);
        searchRecordView = findViewById(R.id.list_header_search_record);
    }

    /**
     * Exposed so the list container can attach its select and delete callbacks.
     */
    public CommonAddressView getCommonAddressView() {
        return commonAddressView;
    }

    public void setHostActivity(Activity activity) {
        commonAddressView.setHostActivity(activity);
    }

    public void setPoiSelectParam(PoiSelectParam<?, ?> param) {
        commonAddressView.setPoiSelectParam(param);
    }

    public void setHomeAddress(RpcCommonPoi poi) {
        commonAddressView.setHomeAddress(poi);
    }

    public void setCompanyAddress(RpcCommonPoi poi) {
        commonAddressView.setCompanyAddress(poi);
    }

    public void setCommonAddressViewShow(boolean show) {
        commonAddressView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBackupAddressSwitch(boolean visible) {
        backupServerLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setWrongReportTitleShow(boolean show) {
        wrongReportTitle.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTipsLayoutViewShow(boolean show) {
        // Visibility also depends on the current text, so a tip that setAddressSugTips cleared
        // stays hidden even when show is true.
        tipsView.setVisibility(show && !TextUtils.isEmpty(tipsView.getText()) ? VISIBLE : GONE);
    }

    /** The service's tip above the places; none hides it. */
    public void setAddressSugTips(TipsInfo tipsInfo) {
        if (tipsInfo == null || TextUtils.isEmpty(tipsInfo.content)) {
            // The text is cleared as well as hidden, which is what keeps an absent tip hidden
            // through later setTipsLayoutViewShow(true) calls.
            tipsView.setText("");
            tipsView.setVisibility(GONE);
            return;
        }
        tipsView.setText(tipsInfo.content);
        // A bad or missing colour falls back: "#FF0000" gives red text, while "" or "abc" gives
        // 0xFF333333, opaque dark grey; the background falls back to fully transparent.
        tipsView.setTextColor(parse(tipsInfo.content_color, 0xFF333333));
        tipsView.setBackgroundColor(parse(tipsInfo.background_color, 0x00000000));
        tipsView.setVisibility(VISIBLE);
    }

    /** The service's tip bar; none hides it. */
    public void setTips(TipsBarInfo tipsBarInfo, String tips) {
        if (tipsBarInfo == null || TextUtils.isEmpty(tipsBarInfo.content)) {
            // Unlike the tip above, the old text is left in place when the bar is hidden.
            tipsBarView.setVisibility(GONE);
            return;
        }
        tipsBarView.setText(tipsBarInfo.content);
        tipsBarView.setTextColor(parse(tipsBarInfo.contentColor, 0xFF333333));
        tipsBarView.setBackgroundColor(parse(tipsBarInfo.background_color, 0x00000000));
        tipsBarView.setVisibility(VISIBLE);
    }

    /** The hint that search history is off and can be turned on. */
    public void setSearchRecordView(boolean show) {
        searchRecordShown = show;
        // The text is always the "off" wording; show only decides visibility.
        searchRecordView.setText(R.string.poi_one_address_search_record_off);
        searchRecordView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows whether search history is on; isCurrentOpen tells if it was just turned on. */
    public void setSearchHistoryView(boolean isOpen, boolean isCurrentOpen, FragmentManager fragmentManager) {
        searchRecordShown = !isOpen;
        searchRecordView.setText(isOpen ? R.string.poi_one_address_search_record_on : R.string.poi_one_address_search_record_off);
        // isOpen false shows the "off" text; isOpen with isCurrentOpen shows the "on" text; isOpen
        // alone hides the view, so the "on" text is seen only in that one case.
        searchRecordView.setVisibility(isOpen && !isCurrentOpen ? GONE : VISIBLE);
    }

    public boolean isSearchRecordShown() {
        return searchRecordShown;
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names, and throws
     * IllegalArgumentException for anything else, which maps to the fallback.
     */
    private static int parse(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
