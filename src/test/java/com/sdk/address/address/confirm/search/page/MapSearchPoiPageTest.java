/*
 * Builds MapSearchPoiPage by hand on a plain activity holding a MapView and a SearchBottomLayout
 * card. It serves /poiservice/reversegeo from a MockWebServer, with each test enqueuing its own
 * response. The page gets the picked place as endPoiAddressPair and posts a lookup at that place's
 * position. The card then shows the first result's name, or the picked name when the lookup fails.
 * Tapping confirm hands that place to the SearchPinCallback, which records it in selected.
 */
package com.sdk.address.address.confirm.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.SearchPinCallback;
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import searchmap.SearchMapElementControl;
import testsupport.OwnRequests;

/**
 * The map search page moves its pin to the place picked from the list, asks the POI service what is there, shows
 * the answer on its confirm card and hands the confirmed place to the search view.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSearchPoiPageTest {
    private static final String REVERSE_GEO = "/poiservice/reversegeo";

    /**
     * Every place passed to onPoiSelected, in order; each test expects exactly one.
     */
    private final List<RpcPoi> selected = new ArrayList<>();
    private MockWebServer server;
    private ActivityController<Activity> host;
    private SearchBottomLayout card;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, REVERSE_GEO);
        server.start();
        // Only the POI base URL is pointed here, unlike AddressTestServer, which also sets
        // rpc.base.url.
        System.setProperty("poibase.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests do not send POI requests to this server after it has shut
        // down.
        System.clearProperty("poibase.url");
        if (host != null) {
            // Destroys the host, then idles the looper so that work posted during destroy runs
            // before the server shuts down.
            host.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    private static RpcPoi poi(String id, String name, double lat, double lng) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = name;
        info.lat = lat;
        info.lng = lng;
        return new RpcPoi(info);
    }

    private void openWithPickedPlace(RpcPoi picked) {
        openWithPickedPlace(picked, false);
    }

    /**
     * When shownAgain is set, onShow is called before the selection change and the entrance, as
     * when the page is shown a second time.
     */
    private void openWithPickedPlace(RpcPoi picked, boolean shownAgain) {
        host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        MapView mapView = new MapView(activity);
        mapView.onCreate(null);
        Map map = mapView.getMap();
        card = new SearchBottomLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(mapView);
        root.addView(card);
        activity.setContentView(root);
        // Only onPoiSelected has an effect; the callback reports no active guide and no pin shown.
        SearchPinCallback searchView = new SearchPinCallback() {
            @Override
            public void onPoiChanged(RpcPoi poi) {
            }

            @Override
            public void onPoiSelected(RpcPoi poi) {
                selected.add(poi);
            }

            @Override
            public boolean isGuideActive() {
                return false;
            }

            @Override
            public boolean isPinShown() {
                return false;
            }
        };
        PoiSelectParam<?, ?> param = new PoiSelectParam<>();
        param.endPoiAddressPair = new PoiSelectPointPair();
        param.endPoiAddressPair.rpcPoi = picked;
        // The page is not added as a view; it works through the map, the card and the callback it
        // is given.
        MapSearchPoiPage page = new MapSearchPoiPage(map, param, searchView, card, new SearchMapElementControl(map));
        if (shownAgain) {
            page.onShow();
        }
        page.onSelectChanged(false);
        // initEntrance comes last, after the selection change, and receives the same param with
        // its picked place.
        page.initEntrance(param, "sug_map_choose_t");
    }

    private String cardName() {
        return ((TextView) card.findViewById(R.id.search_guide_name)).getText().toString();
    }

    /**
     * Polls every 20 ms for up to 60 s, idling the main looper on each turn so that callbacks
     * posted from the network answer can run. Past the deadline it fails with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void thePlaceThePoiServiceFindsAtThePinIsShownAndConfirmed() throws Exception {
        // Two results are enqueued; the card must show the first one, T1, and confirming returns
        // its poi_id p1.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"rego_result\":["
                + "{\"base_info\":{\"poi_id\":\"p1\",\"displayname\":\"望京SOHO T1\",\"address\":\"望京街10号\",\"lat\":39.996,\"lng\":116.481}},"
                + "{\"base_info\":{\"poi_id\":\"p2\",\"displayname\":\"望京SOHO T2\",\"lat\":39.995,\"lng\":116.482}}]}"));
        openWithPickedPlace(poi("p0", "望京SOHO", 39.996, 116.481));

        RecordedRequest request = OwnRequests.take(server, REVERSE_GEO);
        // The lookup body carries the picked place's latitude, 39.996.
        assertTrue(request.getBody().readUtf8().contains("39.996"));
        await(() -> "望京SOHO T1".equals(cardName()));

        card.findViewById(R.id.confirm_guide_destination).performClick();
        assertEquals(1, selected.size());
        assertEquals("p1", selected.get(0).base_info.poi_id);
    }

    @Test
    public void withoutAnAnswerThePickedPlaceIsShownAndConfirmed() throws Exception {
        // A 500 makes the lookup fail, so the card keeps the picked place's own name and
        // confirming returns p0.
        server.enqueue(new MockResponse().setResponseCode(500));
        openWithPickedPlace(poi("p0", "望京SOHO", 39.996, 116.481));

        OwnRequests.take(server, REVERSE_GEO);
        await(() -> "望京SOHO".equals(cardName()));

        card.findViewById(R.id.confirm_guide_destination).performClick();
        assertEquals(1, selected.size());
        assertEquals("p0", selected.get(0).base_info.poi_id);
    }

    @Test
    public void aPageShownAgainStillLooksUpThePlaceAtItsPin() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"rego_result\":["
                + "{\"base_info\":{\"poi_id\":\"p1\",\"displayname\":\"望京SOHO T1\",\"lat\":39.996,\"lng\":116.481}}]}"));
        // Even after onShow, the lookup is still posted and its single result reaches the card.
        openWithPickedPlace(poi("p0", "望京SOHO", 39.996, 116.481), true);

        OwnRequests.take(server, REVERSE_GEO);
        await(() -> "望京SOHO T1".equals(cardName()));
    }
}
