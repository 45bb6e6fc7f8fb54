/*
 * Checks under Robolectric that the home list adapter held by a new HHHomeFragment turns one
 * message item into a NormalMsgViewHolder. That holder shows the message's extra tip text, shows
 * its action button and hides the time, and clicking the button starts HybridActivity with the
 * button's URL. The adapter is fetched by reflection, filled with a single item, then asked to
 * create and bind the holder for position 0.
 */
package oh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.home.HHHomeFragment;
import com.didi.sdk.business.core.home.HHHomeListAdapter;
import com.didi.sdk.business.core.home.api.HomeItem;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/** The home page's message cards: the card the home list makes for a message shows it and its button opens the button's page. */
@RunWith(RobolectricTestRunner.class)
public class MsgCardViewHolderTest {

    @Test
    public void homeListShowsAMessageCardWhoseButtonOpensItsPage() throws Exception {
        // Reflection reaches the adapter that a freshly built fragment holds without attaching the
        // fragment to an activity; if the field is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field field = HHHomeFragment.class.getDeclaredField("adapter");
        field.setAccessible(true);
        HHHomeListAdapter adapter = (HHHomeListAdapter) field.get(new HHHomeFragment());

        HomeMsg msg = new HomeMsg();
        msg.mTitle = "Rain tonight";
        msg.mText = "Drive carefully";
        // The extend value is a JSON string, and its third_text entry is the text the tips view
        // must show.
        msg.mExtendValue = "{\"third_text\":\"3 min ago\"}";
        msg.mActionButton = new HomeMsg.ActionButton();
        msg.mActionButton.mText = "Details";
        // This URL is checked again below as the HybridActivity URL extra after the click.
        msg.mActionButton.mUrl = "https://example.org/rain";
        adapter.setItems(Collections.singletonList(new HomeItem.HomeData(HHHomeFragment.TYPE_MSG_CARD, msg)));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Creating the holder with the view type the adapter reports for position 0 keeps holder
        // and item in step; the instanceof check confirms that the message-card type maps to
        // NormalMsgViewHolder.
        HHHomeListAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertTrue(holder instanceof NormalMsgViewHolder);

        TextView tips = holder.itemView.findViewById(R.id.msg_card_tips_view);
        assertEquals("3 min ago", tips.getText().toString());
        TextView button = holder.itemView.findViewById(R.id.tv_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        // no push time: the time is hidden
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_time).getVisibility());

        button.performClick();
        // Robolectric records started activities on the application's shadow, and
        // getNextStartedActivity takes the oldest one, here the intent fired by the click.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.org/rain", opened.getStringExtra(HybridActivity.EXTRA_URL));
    }
}
