/*
 * Drives PayPoller against a PayPage fragment attached to a Robolectric activity, and the
 * HebeRequester singleton's pay result decides what each poll sees. PayPage turns each listener
 * callback into a word, so the test can read the order and count of events. Polling only advances
 * as the test idles the main looper in steps of HebeConfig.pollingInterval. The pay result is set
 * back to PAYING after each test because the requester is shared.
 */
package app.pay.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.xiaojukeji.finance.hebe.HebeConfig;
import com.xiaojukeji.finance.hebe.net.HebeRequester;
import com.xiaojukeji.finance.hebe.net.response.HebeUnifyResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.order.listener.HebeResultListener;
import page.PayFragment;

/** Querying the pay status: polled at the configured interval until paid, failed or the polls run out. */
@RunWith(RobolectricTestRunner.class)
public class PayPollerTest {

    public static class PayPage extends PayFragment implements HebeResultListener {
        final List<String> events = new ArrayList<>();

        @Override public void onLoadStart() { events.add("started"); }
        @Override public void onLoadEnd() { events.add("stopped"); }
        @Override public void onProgress(int type) { events.add("poll"); }
        @Override public void onFailure(int type) { events.add("failure"); }
        @Override public void onSuccess(HebeUnifyResponse response, int type) { events.add("paid"); }
        @Override public void onNext(HebeUnifyResponse response, int type) { events.add("refused"); }
    }

    @After
    public void tearDown() {
        HebeRequester.getInstance().setPayResult("PAYING");
    }

    @Test
    public void pollsAnUnpaidBillUntilThePollsRunOutAndReportsAPaidOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PayPage page = new PayPage();
        // commitNow attaches the page right away, so it is attached to the activity before the
        // poller is built on it.
        activity.getSupportFragmentManager().beginTransaction().add(page, "pay").commitNow();
        PayPoller poller = new PayPoller(page);

        poller.doPoll();
        // Twenty intervals are meant to run past every poll while the result stays PAYING, so the
        // count of poll events must equal maxPollingTimes; this only holds while that limit is at
        // most twenty.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HebeConfig.pollingInterval));
        }
        assertEquals("started", page.events.get(0));
        assertEquals(HebeConfig.maxPollingTimes, Collections.frequency(page.events, "poll"));
        assertEquals("stopped", page.events.get(page.events.size() - 1));

        page.events.clear();
        HebeRequester.getInstance().setPayResult("SUCCESS");
        // resetPollTimes lets the same poller start again after it ran out. With SUCCESS the first
        // poll already reports paid, so one idle without moving time forward is enough, and
        // exactly one poll event follows.
        poller.resetPollTimes();
        poller.doPoll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.events.contains("paid"));
        assertEquals(1, Collections.frequency(page.events, "poll"));
    }
}
