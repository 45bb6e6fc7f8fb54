/*
 * Checks ShareViewImpl by driving share, updateShareInfos and onShareSuccess. The tests read three
 * outputs: the share event log, the last AnalyticsHub event, and the last-shared entry in
 * ShareHelper's preferences. Events writes every listener callback into events as "kind
 * platformName", and shownOptions records each list handed to the ShareCallback. The last test
 * repeats a pick with a callback whose getContext returns null and expects the same two events.
 */
package nc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.business.api.AnalyticsHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog2.ShareCallback;
import jc.ShareEvents;
import oc.ShareHelper;

/** The share view: a picked platform is told and recorded, then shared on its channel (no WeChat here: an error); options and done shares are kept. */
@RunWith(RobolectricTestRunner.class)
public class ShareViewImplTest {

    /**
     * Each entry is "picked", "done", "cancel" or "error" followed by the platform's getName
     * value.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * One entry per onShareOptions call, so its size also counts the calls.
     */
    private final List<List<OneKeyShareInfo>> shownOptions = new ArrayList<>();

    /**
     * One object serves as both listeners, so the pick and its outcome land in one ordered log.
     */
    private class Events implements ShareEvents.PlatformListener, ShareEvents.CompleteListener {
        @Override
        public void onPlatformSelected(SharePlatform platform) {
            events.add("picked " + platform.getName());
        }

        @Override
        public void onSuccess(SharePlatform platform) {
            events.add("done " + platform.getName());
        }

        @Override
        public void onCancel(SharePlatform platform) {
            events.add("cancel " + platform.getName());
        }

        @Override
        public void onError(SharePlatform platform) {
            events.add("error " + platform.getName());
        }
    }

    /**
     * A fresh activity run through its lifecycle by setup() hosts each view. The callback supplies
     * the application context.
     */
    private ShareViewImpl newView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareViewImpl view = new ShareViewImpl(activity, new ShareCallback() {
            @Override
            public void onShareOptions(List<OneKeyShareInfo> list) {
                shownOptions.add(list);
            }

            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }
        });
        view.setShareEvents(new Events());
        return view;
    }

    /**
     * Only platform, title and url are filled in.
     */
    private static OneKeyShareInfo info(SharePlatform platform) {
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = platform;
        info.title = "trip";
        info.url = "https://example.invalid/t";
        return info;
    }

    @Test
    public void aPickedPlatformIsToldRecordedAndShared() {
        ShareViewImpl view = newView();
        view.share(info(SharePlatform.WXCHAT_PLATFORM));

        // The pick is reported before the share outcome, and only one outcome follows.
        assertEquals(List.of("picked wechat", "error wechat"), events);
        // AnalyticsHub is a shared instance that may hold earlier events, so only the newest one
        // is checked.
        List<AnalyticsHub.Event> tracked = AnalyticsHub.getInstance().getEvents();
        AnalyticsHub.Event last = tracked.get(tracked.size() - 1);
        assertEquals("share_platform_selected", last.id);
        // The platform parameter is the localized name from the platform's name resource, not the
        // getName string used in the log.
        assertEquals(RuntimeEnvironment.getApplication().getString(SharePlatform.WXCHAT_PLATFORM.getNameResId()),
                last.params.get("platform"));

        events.clear();
        // An UNKNOWN platform and a null info both produce no callbacks at all.
        view.share(info(SharePlatform.UNKNOWN));
        view.share(null);
        assertTrue(events.isEmpty());
    }

    @Test
    public void optionsAreHeldAndShownAndDoneSharesKept() {
        ShareViewImpl view = newView();
        List<OneKeyShareInfo> options = Collections.singletonList(info(SharePlatform.WXMOMENTS_PLATFORM));
        view.updateShareInfos(options);
        // The view keeps the same list instance and passes it to onShareOptions exactly once.
        assertSame(options, view.getShareInfoList());
        assertEquals(Collections.singletonList(options), shownOptions);

        // A successful share of the options is written to ShareHelper's preferences.
        view.onShareSuccess(options);
        // The default "" makes a missing entry fail the contains check.
        String saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences(ShareHelper.PREFS, Context.MODE_PRIVATE)
                .getString(ShareHelper.KEY_LAST_SHARED, "");
        assertTrue(saved, saved.contains("wechat_moments"));
    }

    @Test
    public void aPickIsSharedWhenTheDialogHasNoContextLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback's getContext returns null, yet the pick must still be reported and
        // attempted.
        ShareViewImpl view = new ShareViewImpl(activity, new ShareCallback() {
            @Override
            public void onShareOptions(List<OneKeyShareInfo> list) {
            }

            @Override
            public Context getContext() {
                return null;
            }
        });
        view.setShareEvents(new Events());
        view.share(info(SharePlatform.WXCHAT_PLATFORM));
        // The result is the same as with a context: a pick followed by an error.
        assertEquals(List.of("picked wechat", "error wechat"), events);
    }
}
