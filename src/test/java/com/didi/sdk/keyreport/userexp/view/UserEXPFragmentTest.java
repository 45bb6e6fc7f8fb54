/*
 * Hosts the user-experience vote fragment in a plain activity and answers its two start-up
 * requests and its submit from a mock server. The fragment is built from a bundle holding the
 * event id, the quick comment flag and the default comment items. When attached, it asks for the
 * vote detail and the comment config, both carrying the event id. After a default item is clicked,
 * the commit button sends it. The comment then appears in the widget's cache under a key built
 * from the event id.
 */
package com.didi.sdk.keyreport.userexp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel;
import com.didi.sdk.keyreport.userexp.widget.UserExpWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/**
 * Nothing in the app opens the user-experience vote yet; the test opens it as its host would,
 * with its factory's bundle, and votes through its quick comment items and commit button.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEXPFragmentTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    /** The visible view of the panel showing the text, once the main thread brought it there. */
    private static View shown(View root, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // Up to 6000 rounds of about 10 ms. The main looper is idled before each search, so posted
        // view updates are in place.
        for (int i = 0; i < 6000 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (found.isEmpty()) {
                Thread.sleep(10);
            }
        }
        // Exactly one view may carry the text, so a duplicated item or barrage fails here.
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
        return found.get(0);
    }

    @Test
    public void loadsTheVoteAndCommentsAndSendsTheChosenComment() throws Exception {
        // Only these paths are answered. The prefix /report/comment/ also covers the config and
        // submit requests.
        OwnRequests.answerOnly(server, "/report/vote/detail", "/report/comment/");
        // The vote detail and the comment config are asked for at once, in either order: one answer fits both.
        String answer = "{\"commentItems\":[\"路面湿滑\"],\"commentEntry\":{\"barrages\":[\"前方拥堵\"]}}";
        server.enqueue(new MockResponse().setBody(answer));
        server.enqueue(new MockResponse().setBody(answer));
        // The third answer is for the submit, and an empty object is enough for it.
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());

        Bundle args = new Bundle();
        args.putString(UserEXPViewModel.KEY_EVENT_ID, "e1");
        args.putBoolean(UserEXPViewModel.KEY_QUICK_COMMENT, true);
        // These default items are what the panel offers when no comment is kept for the event.
        args.putStringArrayList(UserEXPViewModel.KEY_COMMENT_ITEMS, new ArrayList<>(Arrays.asList("拥堵", "畅通")));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserEXPFragment fragment = UserEXPFragment.Companion.newInstance(args);
        // commitNow attaches the fragment synchronously, so its view and its requests exist before
        // the test looks for them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Set<String> asked = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = OwnRequests.take(server, "/report/vote/detail", "/report/comment/config");
            // Both bodies carry the event id as event_id=e1.
            assertTrue(request.getBody().readUtf8().contains("event_id=e1"));
            asked.add(request.getPath());
        }
        assertEquals(new HashSet<>(Arrays.asList("/report/vote/detail", "/report/comment/config")), asked);

        // The event's comments show over the vote; with no comment kept for the event, the default items are offered.
        View root = fragment.requireView();
        // This text comes from commentEntry.barrages in the queued answer.
        shown(root, "前方拥堵");
        assertTrue(root.findViewById(R.id.report_vote_layout).isShown());
        assertEquals(activity.getString(R.string.report_user_exp_title),
                ((TextView) root.findViewById(R.id.tv_user_exp_title)).getText().toString());
        // The clicked item is one of the bundle's defaults. Selecting it makes the commit
        // indicator visible.
        shown(root, "畅通").performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_commit_update_lav).getVisibility());
        root.findViewById(R.id.fl_commit_layout).performClick();

        RecordedRequest request = OwnRequests.take(server, "/report/comment/submit");
        // The body is URL-decoded so the non-ASCII comment text can be matched.
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        // The key report_comment_e1 is report_comment_ followed by the event id.
        assertTrue(body, body.contains("畅通") && body.contains("report_comment_e1"));
        // Once the server took it, the comment is kept for the event.
        UserExpWidget widget = new UserExpWidget(activity);
        // Polls until the stored value appears, because the save follows the server's answer and
        // does not happen on the test thread.
        for (int i = 0; i < 6000 && widget.getCachedComment("report_comment_e1") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("畅通", widget.getCachedComment("report_comment_e1"));
    }
}
