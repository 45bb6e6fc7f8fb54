/*
 * Runs StatsUploader.uploadStats against a MockWebServer that the uploader reaches through the
 * process-wide rpc.base.url property. Each test gets a fresh StatsDatabase. setUp resets the
 * database singleton, answers only /ttsrec requests and marks the last upload as a day ago.
 * tearDown restores the property, closes and resets the database and stops the server, so no test
 * sees another test's rows or server.
 */
package tts.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.speechsynthesizer.publicutility.SharePreferencesUtils;
import com.didi.speechsynthesizer.publicutility.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Date;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;

/** The speech statistics of the days since the last upload go to the stats service; the rows go only once it accepts them. */
@RunWith(RobolectricTestRunner.class)
public class StatsUploaderTest {
    private MockWebServer server;
    private String oldBaseUrl;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        StatsDatabase.resetInstance();
        server = new MockWebServer();
        // Registered before the server starts and before any response is queued, so only /ttsrec
        // requests can take those responses.
        OwnRequests.answerOnly(server, "/ttsrec");
        server.start();
        // the last upload was a day ago (a first upload, from time 0, only purges: 360 days or more)
        SharePreferencesUtils.setLastUploadStatTime(context, System.currentTimeMillis() - 86_400_000L);
        // Saved for tearDown because the property is process-wide and other tests read it.
        oldBaseUrl = System.getProperty("rpc.base.url");
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // A property that was unset is cleared rather than set back, since System.setProperty
        // rejects a null value.
        if (oldBaseUrl == null) {
            System.clearProperty("rpc.base.url");
        } else {
            System.setProperty("rpc.base.url", oldBaseUrl);
        }
        // The database is closed before resetInstance drops the instance, so its handle doesn't
        // stay open into the next test.
        StatsDatabase.getInstance(context).closeDb();
        StatsDatabase.resetInstance();
        server.shutdown();
    }

    private String today() {
        // Today's date in the date format countByDay is called with here, so it matches the rows
        // inserted moments ago.
        return TimeUtils.sdfDate.format(new Date());
    }

    @Test
    public void acceptedStatsAreSentOnceAndTheirRowsGo() throws Exception {
        StatsDatabase db = StatsDatabase.getInstance(context);
        db.openDb();
        long now = System.currentTimeMillis();
        // Two rows for today, which the uploaded record must sum to pv 2 and report with errorNum
        // 1.
        db.insertRecord(now - 2000, 2, "前方路口右转");
        db.insertRecord(now - 1000, 0, "已到达");
        // err_no 0 is the acceptance the uploader needs before it deletes the day's rows.
        server.enqueue(new MockResponse().setBody("{\"err_no\":\"0\"}"));

        StatsUploader.uploadStats(context);

        // The body is form-encoded, so it is URL-decoded before the text checks. take skips any
        // foreign request that reached this server.
        String body = URLDecoder.decode(OwnRequests.take(server, "/ttsrec").getBody().readUtf8(), "utf-8");
        assertTrue(body, body.startsWith("record=["));
        assertTrue(body, body.contains("\"pv\":\"2\"") && body.contains("\"errorNum\":\"1\"") && body.contains("前方路口右转"));
        assertEquals(0, db.countByDay(today()));
    }

    @Test
    public void refusedStatsKeepTheirRows() throws Exception {
        StatsDatabase db = StatsDatabase.getInstance(context);
        db.openDb();
        db.insertRecord(System.currentTimeMillis() - 1000, 1, "请系好安全带");
        // err_no 1 is a refusal, so the row must survive the upload.
        server.enqueue(new MockResponse().setBody("{\"err_no\":\"1\"}"));

        StatsUploader.uploadStats(context);

        OwnRequests.take(server, "/ttsrec");
        assertEquals(1, db.countByDay(today()));
    }

    @Test
    public void aFirstUploadPurgesTheRowsAndSetsTheMark() throws Exception {
        // A mark of 0 puts the last upload 360 days or more back, so the uploader only purges. No
        // response is queued because no request is expected.
        SharePreferencesUtils.setLastUploadStatTime(context, 0L);
        StatsDatabase db = StatsDatabase.getInstance(context);
        db.openDb();
        db.insertRecord(System.currentTimeMillis() - 1000, 1, "请系好安全带");

        StatsUploader.uploadStats(context);

        assertEquals(0, db.countByDay(today()));
        assertTrue(SharePreferencesUtils.getLastUploadStatTime(context) > 0L);
    }
}
