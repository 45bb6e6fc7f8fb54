/*
 * Checks that the message API singleton forwards to the message center found under
 * META-INF/services, using a test implementation that stores listeners and pager infos in static
 * fields. Adding and removing a listener must show up in that store, and pager infos set through
 * the API must come back as the same list object. The statics are cleared after each test because
 * the singleton and its delegate outlive it.
 */
package wi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** The message API forwards to the message center registered under META-INF/services. */
public class MsgApiServiceImplTest {

    @After
    public void tearDown() {
        // The recording service keeps state in static fields, so it is reset here or the next test
        // would see this one's listener and pages.
        RecordingMsgApiService.listeners.clear();
        RecordingMsgApiService.pagerInfos = null;
    }

    @Test
    public void forwardsListenersAndPagesToTheRegisteredMessageCenter() {
        MsgApiServiceImpl api = MsgApiServiceImpl.getInstance();
        assertTrue(api.delegate instanceof RecordingMsgApiService);

        // An anonymous listener with no overrides is enough, since only its identity is compared.
        og.MessageListener<String> listener = new og.MessageListener<String>() {
        };
        api.addListener(listener);
        assertEquals(Collections.singletonList(listener), RecordingMsgApiService.listeners);
        api.removeListener(listener);
        assertTrue(RecordingMsgApiService.listeners.isEmpty());

        List<PagerInfo.Item> pages = Collections.singletonList(new PagerInfo.Item());
        api.setPagerInfos(pages);
        // assertSame shows the list is passed through and returned as the same object, not copied.
        assertSame(pages, api.getPagerInfos());
    }
}
