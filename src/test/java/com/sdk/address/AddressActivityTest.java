/*
 * Exercises AddressActivity's search page against a MockWebServer that AddressTestServer builds
 * from a map of path to JSON answer. Each test opens the page with param(), types a query into the
 * header and moves the main looper's clock 600 ms. It then waits for the adapter or the empty view
 * to change. Taps go through tapFirstRow, which first clears the page's tap throttle; the result
 * intent then carries the chosen place. The tests cover a place that is found, a search with no
 * configured answer, and a place without a position that a detail lookup completes.
 */
package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sdk.address.address.AddressResult;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * A new server is made in every test by AddressTestServer, and tearDown shuts it down on the
     * assumption that one was started.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Up to 200 rounds of 20 ms, about four seconds, idling the main looper each round. It fails
     * if the condition is still false at the end.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Address type 2, city 1 and a target in that city at 39.9, 116.4. Every test opens the page
     * with these same parameters.
     */
    static AddressParam param() {
        AddressParam p = new AddressParam();
        p.addressType = 2;
        p.city_id = 1;
        RpcPoiBaseInfo target = new RpcPoiBaseInfo();
        target.city_id = 1;
        target.city_name = "北京市";
        target.lat = 39.9;
        target.lng = 116.4;
        p.targetAddress = target;
        return p;
    }

    @Test
    public void typedQueryShowsTheServiceSuggestionsAndATapReturnsThePlace() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("/poiservice/recommend", "{\"errno\":0,\"rec_poi_list\":[]}");
        answers.put("/poiservice/textsearch", "{\"errno\":0,\"search_id\":\"s1\",\"result\":[{\"base_info\":"
                + "{\"poi_id\":\"p1\",\"displayname\":\"首都机场\",\"address\":\"顺义区\",\"lat\":40.08,\"lng\":116.58,\"city_id\":1}}]}");
        server = AddressTestServer.start(answers);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("ExtraAddressParam", param());
        ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        AddressActivity activity = controller.get();

        activity.headerView.setSearchAddressEditText("机场");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Results reach the adapter only after the search answer is applied, so the row count is
        // awaited.
        waitFor(() -> activity.adapter.getCount() == 1);
        assertEquals("首都机场", activity.adapter.getItem(0).base_info.displayname);

        // the recommendation and the search go out on their own threads: either may arrive first
        RecordedRequest first = OwnRequests.take(server, "/poiservice/");
        RecordedRequest second = OwnRequests.take(server, "/poiservice/");
        // Picks the search by its path, whichever order the two arrived in; the other request must
        // then be the recommendation.
        RecordedRequest search = "/poiservice/textsearch".equals(first.getPath()) ? first : second;
        assertEquals("/poiservice/recommend", (search == first ? second : first).getPath());
        assertEquals("/poiservice/textsearch", search.getPath());
        // The query is sent as the query field inside a JSON body.
        assertTrue(search.getBody().readUtf8().contains("\"query\":\"机场\""));

        tapFirstRow(activity);
        // A tapped place ends the page with RESULT_OK, and the result intent holds the
        // AddressResult.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressResult result = (AddressResult) shadowOf(activity).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("p1", result.address.base_info.poi_id);
        assertTrue(activity.isFinishing());
    }

    /** Taps the first result; taps less than a second after the last one are dropped by the page. */
    private static void tapFirstRow(AddressActivity activity) {
        // Zeroing the shared last-request time makes the next tap count as if no tap came before
        // it.
        com.sdk.address.util.AddressUtil.lastRequestTimeMs = 0;
        // The row view is built through the adapter, and its sweep_view is clicked directly rather
        // than going through a list click.
        activity.adapter.getView(0, null, activity.listView).findViewById(R.id.sweep_view).performClick();
    }

    private AddressActivity openAndType(Map<String, String> answers, String query) throws Exception {
        server = AddressTestServer.start(answers);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("ExtraAddressParam", param());
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        activity.headerView.setSearchAddressEditText(query);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    @Test
    public void aFailedSearchShowsTheErrorInsteadOfTheList() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("/poiservice/recommend", "{\"errno\":0,\"rec_poi_list\":[]}");
        // answers has no textsearch entry, so the search fails. The page should then show its
        // error message and hide the list.
        AddressActivity activity = openAndType(answers, "机场");
        waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.listView.getVisibility());
        assertEquals(activity.getString(R.string.poi_one_address_error_message),
                ((android.widget.TextView) activity.findViewById(R.id.empty_view_message)).getText().toString());
    }

    @Test
    public void aSuggestionWithoutPositionIsCompletedByTheServiceBeforeItIsReturned() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("/poiservice/recommend", "{\"errno\":0,\"rec_poi_list\":[]}");
        // This result has no lat or lng; poidetail supplies 40.05, which must end up in the
        // returned address.
        answers.put("/poiservice/textsearch", "{\"errno\":0,\"result\":[{\"base_info\":{\"poi_id\":\"p2\",\"displayname\":\"T3\"}}]}");
        answers.put("/poiservice/poidetail", "{\"base_info\":{\"poi_id\":\"p2\",\"displayname\":\"T3\",\"lat\":40.05,\"lng\":116.6}}");
        AddressActivity activity = openAndType(answers, "T3");
        waitFor(() -> activity.adapter.getCount() == 1);
        tapFirstRow(activity);
        // Finishing waits for the detail lookup to answer, so it is polled rather than checked at
        // once.
        waitFor(activity::isFinishing);
        AddressResult result = (AddressResult) shadowOf(activity).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals(40.05, result.address.base_info.lat, 1e-9);
    }
}
