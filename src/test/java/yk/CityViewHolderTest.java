/*
 * Starts a plain Activity under Robolectric and inflates a city row into a FrameLayout that only
 * this test holds. It binds an ItemData built from a City wrapping an RpcCity with id 1, then
 * reads the row's text and, after a click, the activity's result and finishing state through its
 * shadow.
 */
package yk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.sdk.poibase.model.city.RpcCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ek.ItemCityBinding;
import wk.City;

/** A city row shows the city's name; a tap returns its address and closes the list. */
@RunWith(RobolectricTestRunner.class)
public class CityViewHolderTest {

    @Test
    public void rowShowsTheCityAndATapReturnsItsAddress() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = page.get();
        FrameLayout list = new FrameLayout(activity);
        CityViewHolder holder = new CityViewHolder(ItemCityBinding.inflate(activity.getLayoutInflater(), list, true));
        RpcCity beijing = new RpcCity();
        beijing.cityId = 1;
        beijing.name = "Beijing";

        holder.bind(new ItemData(new City(beijing)), 0);
        assertEquals("Beijing", holder.getBinding().cityName.getText().toString());

        // performClick calls the row's click listener on this thread, so the result checks below
        // see its effects at once.
        holder.itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, ((RpcCity) shadow.getResultIntent().getSerializableExtra("result_city_data")).cityId);
        assertTrue(activity.isFinishing());
        // destroy takes the activity through the rest of its lifecycle so it does not outlive the
        // test.
        page.destroy();
    }
}
