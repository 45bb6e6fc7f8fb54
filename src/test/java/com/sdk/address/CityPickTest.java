/*
 * Drives AddressActivity with no city set against the test server, so the page first fetches the
 * service's city list. In the first test a city is filtered and picked from that list, and the
 * search then runs in that city. In the second test the list request fails and the page shows its
 * error text instead.
 */
package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.address.address.view.AddressActivity;
import com.sdk.poibase.AddressParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CityPickTest {

    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pageWithoutCityOpensTheServiceCityListAndThePickedCityIsSearchedIn() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("/api/v2/getCities", "{\"version\":2,\"groups\":[{\"name\":\"S\",\"cities\":["
                + "{\"cityId\":4,\"name\":\"上海市\",\"spell\":\"shanghai\",\"lat\":31.2,\"lng\":121.5},"
                + "{\"cityId\":5,\"name\":\"深圳市\",\"spell\":\"shenzhen\",\"lat\":22.5,\"lng\":114.1}]}]}");
        answers.put("/poiservice/recommend", "{\"errno\":0,\"rec_poi_list\":[]}");
        server = AddressTestServer.start(answers);
        AddressParam param = AddressActivityTest.param();
        // City 0 stands for no city, so the page opens its city list instead of searching.
        param.city_id = 0;
        param.targetAddress = null;
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("ExtraAddressParam", param))
                .setup().get();

        ListView cities = activity.findViewById(R.id.city_list_view);
        AddressActivityTest.waitFor(() -> cities.getAdapter().getCount() == 2);
        ((TextView) activity.findViewById(R.id.address_header_search_city)).setText("shen");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);

        // The picked row's cityId 5 is written into the activity's param. The header shows the
        // list name without its trailing character.
        assertEquals(5, activity.addressParam.city_id);
        assertEquals("深圳", ((TextView) activity.findViewById(R.id.address_header_city)).getText().toString());
        // Two counted requests are expected: the city list and the recommendation asked for in the
        // newly picked city.
        AddressActivityTest.waitFor(() -> AddressTestServer.count(server) == 2);
    }

    @Test
    public void withoutCachedCitiesAFailedCityRequestShowsTheError() throws Exception {
        // There are no answers, so /api/v2/getCities gets 404 and the page has no city list to
        // show.
        server = AddressTestServer.start(new HashMap<>());
        AddressParam param = AddressActivityTest.param();
        param.city_id = 0;
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("ExtraAddressParam", param))
                .setup().get();
        TextView message = activity.findViewById(R.id.city_message_view);
        AddressActivityTest.waitFor(() -> message.getVisibility() == android.view.View.VISIBLE);
        assertEquals(activity.getString(R.string.poi_one_address_error_message), message.getText().toString());
    }
}
