/*
 * Drives the departure confirm page against a local mock server. Each test opens the page with a
 * start point tagged as given by the service, waits until the page has settled a departure
 * address, and then reads what the confirm button returns or where the map points. The tests cover
 * a successful start-info lookup, a lookup with no answer that falls back to the pin, and a city
 * switch through the map entrance. Each test starts its own server, and the teardown shuts it
 * down.
 */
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
import com.sdk.poibase.model.city.RpcCity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class DepartureConfirmActivityTest {
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        // The field stays null when a test fails before starting its server.
        if (server != null) {
            server.shutdown();
        }
    }

    /** The page for a start that the service gave (not a hand-picked point). */
    private static DepartureConfirmActivity openForServiceStart() {
        RpcPoiBaseInfo start = new RpcPoiBaseInfo();
        start.poi_id = "s2";
        start.displayname = "Gate 2";
        // The startinfo srctag marks the start as coming from the service, and the first test
        // shows that this leads the page to the start-info lookup.
        start.srctag = "startinfo";
        start.city_id = 1;
        start.lat = 39.99;
        start.lng = 116.48;
        PoiSelectParam param = new PoiSelectParam();
        param.city_id = 1;
        param.startPoiAddressPair = new PoiSelectPointPair(new RpcPoi(start));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartureConfirmActivity.class);
        // The page reads its parameters from the ExtraAddressParam extra, and setup() takes it
        // through create, start and resume.
        intent.putExtra("ExtraAddressParam", param);
        return Robolectric.buildActivity(DepartureConfirmActivity.class, intent).setup().get();
    }

    /**
     * Presses confirm, checks that the page answered RESULT_OK, and returns the AddressResult from
     * the ExtraAddressResult extra.
     */
    private static AddressResult confirm(DepartureConfirmActivity page) {
        page.findViewById(R.id.confirm_departure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
    }

    @Test
    public void aStartFromTheServiceIsLookedUpAtThePoiServiceAndItsPickUpPlaceIsShownAndReturned() throws Exception {
        server = AddressTestServer.start(Collections.singletonMap("/poiservice/startinfo", "{\"errno\":0,\"result\":[{\"base_info\":"
                + "{\"poi_id\":\"d1\",\"displayname\":\"North Gate\",\"lat\":39.991,\"lng\":116.481,\"city_id\":1}}]}"));
        DepartureConfirmActivity page = openForServiceStart();
        // The lookup answers asynchronously, so the test polls until the page holds a departure
        // address.
        AddressActivityTest.waitFor(() -> page.departureAddress != null);

        RecordedRequest lookup = OwnRequests.take(server, "/poiservice/startinfo");
        assertEquals("/poiservice/startinfo", lookup.getPath());
        // The request body carries the start's latitude as reverseLat, 39.99 here, so the lookup
        // is made around the service's start point and not around the answer's 39.991.
        assertTrue(lookup.getBody().readUtf8().contains("\"reverseLat\":39.99"));
        assertEquals("North Gate", page.bottomButtonLayout.displayText.getText().toString());
        assertEquals("d1", confirm(page).address.base_info.poi_id);
    }

    /** The page's own error path: the pin's position stands as a point picked on the map. */
    @Test
    public void aFailedLookupLeavesThePinAsAPointPickedOnTheMap() throws Exception {
        server = AddressTestServer.start(Collections.emptyMap());
        DepartureConfirmActivity page = openForServiceStart();
        AddressActivityTest.waitFor(() -> page.departureAddress != null);

        AddressResult result = confirm(page);
        // With no route on the server the lookup fails. The returned address then has poi id
        // rgeo_default and keeps the pin's own latitude of 39.99.
        assertEquals("rgeo_default", result.address.base_info.poi_id);
        assertEquals(39.99, result.address.base_info.lat, 1e-9);
    }

    /** Another city chosen in the list: the map entrance takes the pin to that city's center. */
    @Test
    public void theMapEntranceMovesThePinToANewlyChosenCity() throws Exception {
        server = AddressTestServer.start(Collections.emptyMap());
        DepartureConfirmActivity page = openForServiceStart();
        AddressActivityTest.waitFor(() -> page.departureAddress != null);
        RpcCity other = new RpcCity();
        other.cityId = 4;
        other.name = "Shanghai";
        other.lat = 31.23;
        other.lng = 121.47;
        // The item is cleared and then given the other city, just as a choice in the city list
        // would leave it.
        page.cityAddressItem.clearAddressItem();
        page.cityAddressItem.setRpcCity(other);

        page.fragmentSearchListener.onMapEntranceClick("");

        // The camera now centers on the chosen city's latitude, 31.23, instead of the start's
        // 39.99.
        assertEquals(31.23, page.map.getCameraPosition().target.latitude, 1e-9);
    }
}
