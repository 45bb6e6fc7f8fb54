/*
 * Hosts the search list as the content view of a plain activity and drives it as the page does.
 * Each test builds a fresh host through open(), and tearDown() destroys it. The first test goes
 * from the loading state to a result list of two places, builds one row by hand and taps it. The
 * second test shows the no-network state and presses its retry. After each step that may post
 * work, the main looper is idled so the views are settled before they are read.
 */
package com.sdk.address.address.confirm.search.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The search list shows the places found, one row each, and hands a tapped place on; without a network it offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class SearchListLayoutTest {
    /**
     * Set by open() and destroyed in tearDown(), so every test must call open() before anything
     * else.
     */
    private ActivityController<Activity> host;

    @After
    public void tearDown() {
        // Runs the activity down to destroy, then drains the main looper so callbacks posted while
        // closing run inside this test.
        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SearchListLayout open() {
        // setup() drives the activity to the resumed state before the list is created with it as
        // context.
        host = Robolectric.buildActivity(Activity.class).setup();
        SearchListLayout list = new SearchListLayout(host.get());
        host.get().setContentView(list);
        // Lets the list finish any layout or inflation work posted on attach before the test reads
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Builds a place whose address is its name plus a fixed suffix and whose one tag has a fixed
     * colour. For example, poi("b", "望京站", "公交") gives poi_id "b" and a single tag "公交". tagList
     * is a mutable ArrayList because the row may change it.
     */
    private static RpcPoi poi(String id, String name, String tag) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = name;
        info.address = name + "路1号";
        info.lat = 39.9;
        info.lng = 116.4;
        RpcPoi poi = new RpcPoi(info);
        poi.extend_info = new RpcPoiExtendInfo();
        ContentAndColor t = new ContentAndColor();
        t.content = tag;
        t.contentColor = "#FF3366";
        poi.extend_info.tagList = new ArrayList<>(List.of(t));
        return poi;
    }

    @Test
    public void theFoundPlacesAreListedAndATappedOneIsHandedOn() {
        SearchListLayout layout = open();
        List<RpcPoi> tapped = new ArrayList<>();
        // Only the tapped place is kept; the other listener arguments are ignored.
        layout.setOnItemSelectedListener((showRecommend, address, source, position, sub) -> tapped.add(address));
        // Loading comes first so the next step can check that showing results hides the loading
        // view.
        layout.showLoading();
        assertEquals(View.VISIBLE, layout.findViewById(R.id.loading_view).getVisibility());

        // The RecSugSource is empty and the places list is mutable; the first argument is false.
        layout.showSearchResults(false, new RpcRecSug.RecSugSource(),
                new ArrayList<>(List.of(poi("a", "望京SOHO", "地铁"), poi("b", "望京站", "公交"))));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = layout.findViewById(R.id.list_content);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.loading_view).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Builds row 1 straight from the adapter, with no convert view, instead of relying on
        // Robolectric laying out the ListView.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("望京站", ((TextView) row.findViewById(R.id.sug_name)).getText().toString());
        assertEquals("公交", ((TextView) ((ViewGroup) row.findViewById(R.id.tag_linear_layout)).getChildAt(0)).getText().toString());

        // The click goes to the row's sweep_view, not to the ListView item, and it must hand on
        // the place at that row's position, which is "b".
        row.findViewById(R.id.sweep_view).performClick();
        assertEquals(1, tapped.size());
        assertEquals("b", tapped.get(0).base_info.poi_id);
    }

    @Test
    public void withoutANetworkTheRetryAsksAgain() {
        SearchListLayout layout = open();
        // A one-element array, because a lambda may only capture effectively final locals.
        int[] retries = {0};
        // The retry action is a Kotlin function type, hence the explicit Unit return.
        layout.showNoNetwork("网络异常", () -> {
            retries[0]++;
            return kotlin.Unit.INSTANCE;
        });
        assertEquals("网络异常", ((TextView) layout.findViewById(R.id.no_network_text)).getText().toString());
        layout.findViewById(R.id.no_network_try_text).performClick();
        assertEquals(1, retries[0]);
    }
}
