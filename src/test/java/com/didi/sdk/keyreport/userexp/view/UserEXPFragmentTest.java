package com.didi.sdk.keyreport.userexp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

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

    @Test
    public void showsTheVoteAndSendsTheChosenComment() throws Exception {
        OwnRequests.answerOnly(server, "/report/comment/submit");
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());

        Bundle args = new Bundle();
        args.putString(UserEXPViewModel.KEY_EVENT_ID, "e1");
        args.putBoolean(UserEXPViewModel.KEY_QUICK_COMMENT, true);
        args.putStringArrayList(UserEXPViewModel.KEY_COMMENT_ITEMS, new ArrayList<>(Arrays.asList("拥堵", "畅通")));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserEXPFragment fragment = UserEXPFragment.Companion.newInstance(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View root = fragment.requireView();
        assertEquals(activity.getString(R.string.report_user_exp_title),
                ((TextView) root.findViewById(R.id.tv_user_exp_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.report_vote_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_commit_layout).getVisibility());
        assertTrue(fragment.isOpen());

        // The quick comment items are the widget's; the fragment keeps it to itself.
        Field f = UserEXPFragment.class.getDeclaredField("quickUpdateView");
        f.setAccessible(true);
        UserExpWidget widget = (UserExpWidget) f.get(fragment);
        assertEquals(2, widget.getChildCount());
        widget.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_commit_update_lav).getVisibility());
        root.findViewById(R.id.fl_commit_layout).performClick();

        RecordedRequest request = OwnRequests.take(server, "/report/comment/submit");
        assertNotNull(request);
        assertEquals("/report/comment/submit", request.getRequestUrl().encodedPath());
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("畅通") && body.contains("report_comment_e1"));
        // Once the server took it, the comment is kept for the event.
        for (int i = 0; i < 6000 && widget.getCachedComment("report_comment_e1") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("畅通", widget.getCachedComment("report_comment_e1"));
    }
}
