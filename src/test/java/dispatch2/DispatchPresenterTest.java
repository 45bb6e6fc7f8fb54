/*
 * Feeds listen-mode answers to the presenter and records what it pushes into a fake view. An
 * answer whose dispatch order has a title and one switch makes the group visible with those values
 * and no card. Removing the switches, with no card present, hides the group, and so does a null
 * answer.
 */
package dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.core.modesettings.model.DispatchOrder;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.SettingItems;
import com.didi.sdk.business.core.modesettings.model.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The assigned-order group shows when the answer has its card or its switches, and hides otherwise. */
@RunWith(RobolectricTestRunner.class)
public class DispatchPresenterTest {

    @Test
    public void showsTheGroupWithSwitchesAndHidesItWithoutCardOrSwitches() {
        // This View is the nested fake below, not android.view.View.
        View view = new View();
        DispatchPresenter presenter = new DispatchPresenter(RuntimeEnvironment.getApplication(), view);

        ListenModeResponse response = new ListenModeResponse();
        response.data = new ListenModeResponse.Data();
        response.data.dispatchOrder = new DispatchOrder();
        response.data.dispatchOrder.groupTitle = "Assigned orders";
        response.data.dispatchOrder.settingItems = new SettingItems();
        response.data.dispatchOrder.settingItems.buttonList = Collections.singletonList(new Switch());
        // No card info is set, so only the switch list keeps the group visible.
        presenter.handleResponse(response);
        assertTrue(view.visible);
        assertEquals("Assigned orders", view.title);
        // The card is null because the answer has none, not because the view rejected it.
        assertNull(view.card);
        assertEquals(1, view.switches.size());

        // The same response object is changed in place and passed again, so the presenter is
        // expected to read it afresh on each call.
        response.data.dispatchOrder.settingItems = null;
        presenter.handleResponse(response);
        assertFalse(view.visible);
        // A null answer must not throw; it only hides the group.
        presenter.handleResponse(null);
        assertFalse(view.visible);
    }

    /**
     * Stores each value the presenter pushes into a field, for the test to assert on directly.
     */
    private static class View implements DispatchView {
        /**
         * Starts false, so the hide checks hold only if the presenter keeps the group hidden.
         */
        boolean visible;
        String title;
        DispatchOrder.CardInfo card;
        List<Switch> switches;

        public void setCardInfo(DispatchOrder.CardInfo info) {
            card = info;
        }

        public void setSettingItems(List<Switch> switchList) {
            switches = switchList;
        }

        public void setGroupTitle(String groupTitle) {
            title = groupTitle;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
