/*
 * Tests the place picker activity against a local mock server that answers by request path. Pages
 * are opened either from the intent the navigator starts on a plain host activity, or directly
 * with an ExtraAddressParam extra. After opening, the main looper is idled so that posted work
 * runs. The tests cover a tapped recommendation with and without a confirm page, choosing a city
 * when none is set, and the common-address header for a signed-in user and for nobody. That last
 * test reads a home and company saved through HomeCompanyTest's helpers.
 */
package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.address.AddressResult;
import com.sdk.address.address.confirm.search.SearchConfirmActivity;
import com.sdk.address.address.view.PoiSelectActivity;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import address.poi.AddressApiImpl;
import navigator.AddressNavigator;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class PoiSelectActivityTest {

    /**
     * Each test starts its own server, and the teardown shuts it down.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opens the picker the way the common-address views do, with one recommendation from the POI service. */
    private PoiSelectActivity openWithRecommendation(String extendInfo) throws Exception {
        // The extendInfo text is spliced in right after base_info, so it must be empty or begin
        // with a comma. The answer always holds exactly one recommendation, r1.
        Map<String, String> answers = new HashMap<>();
        answers.put("/poiservice/recommend", "{\"errno\":0,\"rec_poi_list\":[{\"base_info\":"
                + "{\"poi_id\":\"r1\",\"displayname\":\"望京SOHO\",\"lat\":39.99,\"lng\":116.48,\"city_id\":1}"
                + extendInfo + "}]}");
        server = AddressTestServer.start(answers);
        RpcPoiBaseInfo start = new RpcPoiBaseInfo();
        start.city_id = 1;
        start.lat = 39.9;
        start.lng = 116.4;
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 3;
        param.city_id = 1;
        param.startPoiAddressPair = new PoiSelectPointPair(new RpcPoi(start));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The navigator starts the picker from the host with request code 10. The test takes the
        // started intent from the host's shadow and builds the real page from it.
        AddressNavigator.create(host, null).start(host, param, 10, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PoiSelectActivity page = Robolectric.buildActivity(PoiSelectActivity.class, intent).setup().get();

        RecyclerView list = page.findViewById(R.id.bottom_container_list);
        AddressActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Under Robolectric a RecyclerView has no size until it is measured and laid out. Without
        // these two calls, findViewHolderForAdapterPosition(0) would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // lastRequestTimeMs is a static shared by every page, so it is reset before the tap.
        com.sdk.address.util.AddressUtil.lastRequestTimeMs = 0;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sweep_view).performClick();
        // Runs the work the tap posted to the main thread, so that the result or the confirm-page
        // start is in place when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void thePickerOpenedByTheNavigatorListsRecommendationsAndReturnsTheTappedPlace() throws Exception {
        PoiSelectActivity page = openWithRecommendation("");
        // Without extend_info the tap finishes the picker at once, with RESULT_OK and r1.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AddressResult result = (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("r1", result.address.base_info.poi_id);
    }

    @Test
    public void aPlaceThatNeedsConfirmGoesThroughTheConfirmPageAndItsAnswerIsReturned() throws Exception {
        PoiSelectActivity page = openWithRecommendation(",\"extend_info\":{\"enableEnterConfirmDropOffPage\":1}");
        // With enableEnterConfirmDropOffPage set to 1, the tap keeps the picker open and starts
        // the confirm page for a result instead.
        assertFalse(page.isFinishing());
        ShadowActivity.IntentForResult forConfirm = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(11135, forConfirm.requestCode);
        SearchConfirmActivity confirm = Robolectric.buildActivity(SearchConfirmActivity.class, forConfirm.intent).setup().get();
        confirm.findViewById(R.id.search_confirm_button).performClick();

        // The confirm page's result code and intent are handed back to the picker as its activity
        // result. Only then does the picker finish and return r1.
        shadowOf(page).receiveResult(forConfirm.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertTrue(page.isFinishing());
        AddressResult result = (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("r1", result.address.base_info.poi_id);
    }

    @Test
    public void withoutACityNothingIsSearchedUntilACityIsPickedThenItsRecommendationsAreAsked() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("/api/v2/getCities", "{\"version\":2,\"groups\":[{\"name\":\"S\",\"cities\":["
                + "{\"cityId\":5,\"name\":\"深圳市\",\"spell\":\"shenzhen\",\"lat\":22.5,\"lng\":114.1}]}]}");
        answers.put("/poiservice/recommend", "{\"errno\":0,\"rec_poi_list\":[]}");
        server = AddressTestServer.start(answers);
        PoiSelectParam param = new PoiSelectParam();
        // The param has addressType 2 but no city_id and no start point, so the picker has no city
        // to search in.
        param.addressType = 2;
        PoiSelectActivity page = Robolectric.buildActivity(PoiSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PoiSelectActivity.class).putExtra("ExtraAddressParam", param))
                .setup().get();
        // Even after idling, the server has received no request, not even the recommend call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AddressTestServer.count(server));

        // A tap on the city view opens the city list, which is filled from the getCities answer
        // with its single city.
        page.header.getCurrentFocusCityAddressItem().getCityView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView cities = page.findViewById(R.id.city_list_view);
        AddressActivityTest.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 1);
        // Picking the only row sets city_id to 5 on the page's param and leads to a recommend
        // request for that city.
        cities.performItemClick(null, 0, 0);

        assertEquals(5, page.param.city_id);
        // The getCities request comes first, so it is taken off before the recommend request.
        OwnRequests.take(server, "/api/v2/getCities");
        RecordedRequest recommend = OwnRequests.take(server, "/poiservice/recommend");
        assertEquals("/poiservice/recommend", recommend.getPath());
        assertTrue(recommend.getBody().readUtf8().contains("\"city_id\":5"));

        // With a city set, a tap on the city again makes the typed text filter the city list.
        page.header.getCurrentFocusCityAddressItem().getCityView().performClick();
        page.header.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().setText("shen");
        assertEquals("shen", page.searchKeyword);
    }

    /** The picker asked to show the common addresses, for the param's user. */
    private static PoiSelectActivity openWithCommonAddress(PoiSelectParam param) throws Exception {
        // Forces addressType 2, city 1 and the common-address header on the given param. The user
        // is whoever the param's callback reports, or nobody if it has none.
        param.addressType = 2;
        param.city_id = 1;
        param.isShowCommonAddress = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressNavigator.create(host, null).start(host, param, 2, false);
        PoiSelectActivity page = Robolectric.buildActivity(PoiSelectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Reads the content text of one row inside the common-address header, found by the row's view
     * id.
     */
    private static String row(PoiSelectActivity page, int rowId) {
        View row = page.findViewById(R.id.list_header_common_address).findViewById(rowId);
        return ((TextView) row.findViewById(R.id.home_company_item_content)).getText().toString();
    }

    @Test
    public void theCommonAddressRowsShowTheSignedInUsersHomeAndCompanyAndEmptyRowsForNobody() throws Exception {
        server = AddressTestServer.start(Collections.singletonMap("/poiservice/recommend", "{\"errno\":0,\"rec_poi_list\":[]}"));
        // Home and company are saved for u7 through the same API singleton the picker reads from.
        AddressApiImpl.getInstance(RuntimeEnvironment.getApplication()).updateHome(HomeCompanyTest.param("u7"), HomeCompanyTest.poi("h7"));
        AddressApiImpl.getInstance(RuntimeEnvironment.getApplication()).updateCompany(HomeCompanyTest.param("u7"), HomeCompanyTest.poi("c7"));

        PoiSelectActivity signedIn = openWithCommonAddress(HomeCompanyTest.param("u7"));
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.list_header_common_address).getVisibility());
        // The rows show the display names that HomeCompanyTest.poi builds.
        assertEquals("place h7", row(signedIn, R.id.common_address_home_view));
        assertEquals("place c7", row(signedIn, R.id.common_address_company_view));

        // A param without a user callback has no uid. The header still shows, and both rows hold
        // the set-address prompt text.
        PoiSelectActivity nobody = openWithCommonAddress(new PoiSelectParam());
        String set = nobody.getString(R.string.poi_one_address_common_address_set);
        assertEquals(View.VISIBLE, nobody.findViewById(R.id.list_header_common_address).getVisibility());
        assertEquals(set, row(nobody, R.id.common_address_home_view));
        assertEquals(set, row(nobody, R.id.common_address_company_view));
    }
}
