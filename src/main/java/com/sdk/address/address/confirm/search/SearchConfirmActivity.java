/*
 * Reads a PoiSelectParam from the launching intent under "ExtraAddressParam", picks one place from
 * it, shows that place's name and address, and hands it back through setResult when the button is
 * tapped. All the work happens in onCreate: the place is chosen first, and the layout is only
 * inflated once a valid place exists, so a cancelled launch never builds its views.
 */
package com.sdk.address.address.confirm.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * The destination confirm page: shows the place the picker sends (its end point, else the search
 * target) and returns it as "poi_confirm_map_select_address" when the user confirms. Without a
 * place to confirm the page closes.
 */
public class SearchConfirmActivity extends BaseActivity {

    public static final String EXTRA_RESULT = "poi_confirm_map_select_address";

    private RpcPoi poi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PoiSelectParam<?, ?> param = (PoiSelectParam<?, ?>) getIntent().getSerializableExtra("ExtraAddressParam");
        // A valid end pair wins; the search target is only used when the end pair is missing or
        // invalid, and it is wrapped in a new RpcPoi.
        if (param != null && param.endPoiAddressPair != null && param.endPoiAddressPair.isValid()) {
            poi = param.endPoiAddressPair.rpcPoi;
        } else if (param != null && param.searchTargetAddress != null) {
            poi = new RpcPoi(param.searchTargetAddress);
        }
        // Both sources go through this same isValid check, so an invalid search target also
        // cancels the page.
        if (poi == null || !poi.isValid()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.poi_one_address_search_confirm);
        setTitle(R.string.poi_one_address_confirm_destination);
        ((TextView) findViewById(R.id.search_confirm_name)).setText(poi.base_info.displayname);
        TextView address = findViewById(R.id.search_confirm_address);
        address.setText(poi.base_info.address);
        address.setVisibility(TextUtils.isEmpty(poi.base_info.address) ? View.GONE : View.VISIBLE);
        findViewById(R.id.search_confirm_button).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT, poi);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
