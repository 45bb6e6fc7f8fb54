/*
 * Checks FilterPresenter.handleResponse by logging each call it makes on a stub FilterView as a
 * string, so both which calls happen and their order are asserted. A null response, or one whose
 * Data holds nothing, must only hide the section. A response carrying nothing but goods order
 * settings must make the section visible and then show the goods settings and a null county order.
 * It must not set a title or show switches, traffic control or a destination.
 */
package modesettings;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.core.modesettings.model.CountyOrder;
import com.didi.sdk.business.core.modesettings.model.FiterOrder;
import com.didi.sdk.business.core.modesettings.model.GoodOrderInfo;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.RealItems;
import com.didi.sdk.business.core.modesettings.model.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The filter section of the mode settings: hidden when the answer holds none of its data, else filled in order. */
@RunWith(RobolectricTestRunner.class)
public class FilterPresenterTest {

    /**
     * Each JUnit test gets its own instance, so the log starts empty. Within one test it must be
     * cleared between cases.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * For goods and county the stub records only whether the argument is non-null; the other calls
     * log just their name.
     */
    private final FilterView view = new FilterView() {
        @Override public void setVisible(boolean visible) { calls.add("visible " + visible); }
        @Override public void setGroupTitle(String title) { calls.add("title " + title); }
        @Override public void showGoodOrder(GoodOrderInfo goodOrder) { calls.add("goods " + (goodOrder != null)); }
        @Override public void showSwitches(List<Switch> list) { calls.add("switches"); }
        @Override public void showTrafficControl(FiterOrder.TrafficControl trafficControl) { calls.add("traffic"); }
        @Override public void showRealDest(RealItems.RealDest realDest) { calls.add("dest"); }
        @Override public void showCountyOrder(CountyOrder gipOrder) { calls.add("county " + (gipOrder != null)); }
    };

    @Test
    public void noDataHidesTheSectionAndShowsNothing() {
        new FilterPresenter(RuntimeEnvironment.getApplication(), view).handleResponse(null);
        assertEquals(List.of("visible false"), calls);

        // Cleared so the empty-Data case is judged on its own calls, not appended to the null
        // case's.
        calls.clear();
        ListenModeResponse empty = new ListenModeResponse();
        empty.data = new ListenModeResponse.Data();
        new FilterPresenter(RuntimeEnvironment.getApplication(), view).handleResponse(empty);
        assertEquals(List.of("visible false"), calls);
    }

    @Test
    public void goodsOrderSettingsAloneKeepTheSection() throws Exception {
        GoodOrderInfo goods = new GoodOrderInfo();
        // Only tips is filled in, written through reflection. The expected calls show that this
        // alone is enough for the presenter to keep the section visible.
        java.lang.reflect.Field tips = GoodOrderInfo.class.getDeclaredField("tips");
        tips.setAccessible(true);
        tips.set(goods, "tip");
        ListenModeResponse response = new ListenModeResponse();
        response.data = new ListenModeResponse.Data();
        response.data.goodOrder = goods;
        new FilterPresenter(RuntimeEnvironment.getApplication(), view).handleResponse(response);
        // showCountyOrder is still called, with null, because the response carries no county
        // order.
        assertEquals(List.of("visible true", "goods true", "county false"), calls);
    }
}
