package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sdk.address.address.AddressResult;
import com.sdk.address.address.confirm.departure.DepartureConfirmActivity;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DepartureConfirmActivityTest {

    /** A hand-picked start place is confirmed as it is and returned to the caller. */
    @Test
    public void confirmReturnsTheStartPlace() {
        RpcPoiBaseInfo start = new RpcPoiBaseInfo();
        start.poi_id = "s1";
        start.displayname = "望京SOHO";
        start.srctag = "android_default";
        start.city_id = 1;
        start.lat = 39.99;
        start.lng = 116.48;
        PoiSelectParam param = new PoiSelectParam();
        param.city_id = 1;
        param.startPoiAddressPair = new PoiSelectPointPair(new RpcPoi(start));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartureConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);

        DepartureConfirmActivity page = Robolectric.buildActivity(DepartureConfirmActivity.class, intent).setup().get();
        page.findViewById(R.id.confirm_departure).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AddressResult result = (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("s1", result.address.base_info.poi_id);
    }
}
