/*
 * Runs CheckUpdateRequester against a MockWebServer whose dispatcher answers the update check from
 * checkBody and serves the APK as HEAD plus ranged GETs. On success the callback shows an
 * UpgradeDialog, and its confirm button starts UpgradeDownloadManager; the finished file is
 * compared byte for byte with the served APK. The failure cases read what reaches onFailed.
 * Requests run on their own thread, and results come back through AtomicReferences that await
 * polls while idling the main looper, so callbacks posted to the main thread get to run.
 */
package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.didichuxing.upgrade.sdk.IUpgradeCallback;
import com.didichuxing.upgrade.sdk.UpgradeConfig;
import com.didichuxing.upgrade.sdk.UpgradeDownloadManager;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import dialog.UpgradeDialog;
import model.UpgradeInfo;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;
import okio.Buffer;
import upgrade.download.ApkFileCache;
import upgrade.model.UpgradeEntity;
import upgrade.response.UpdateResponse;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateRequesterTest {
    /**
     * 2000 bytes, filled in setUp with a repeating pattern so a misplaced range shows up in the
     * final comparison.
     */
    private final byte[] apk = new byte[2000];
    /**
     * Body the dispatcher returns for the update check; null makes it answer 500. The test thread
     * writes it and the server's thread reads it.
     */
    private final AtomicReference<String> checkBody = new AtomicReference<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 3);
        }
        // Drops the cached singleton so each test starts without another test's cache.
        ApkFileCache.instance = null;
        // Registers 1000 total, free and available blocks for the data directory, so free-space
        // queries on it get these counts.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The update check is recognised by its path and the start of its query. HEAD
                // requests get only the APK length, and anything else is treated as a ranged APK
                // read.
                if (request.getPath().startsWith("/muse/update/v2?")) {
                    String body = checkBody.get();
                    return body == null ? new MockResponse().setResponseCode(500)
                            : new MockResponse().setBody(body);
                }
                if ("HEAD".equals(request.getMethod())) {
                    return new MockResponse().setHeader("Content-Length", apk.length);
                }
                // A GET must carry an inclusive Range such as bytes=0-999, answered with 206 and
                // copyOfRange(apk, 0, 1000), the first 1000 bytes.
                String[] range = request.getHeader("Range").substring("bytes=".length()).split("-");
                return new MockResponse().setResponseCode(206).setBody(new Buffer().write(
                        Arrays.copyOfRange(apk, Integer.parseInt(range[0]), Integer.parseInt(range[1]) + 1)));
            }
        });
        server.start();
        System.setProperty("rpc.base.url", "http://" + server.getHostName() + ":" + server.getPort());
        // The host sets the check's address, as the app configures its upgrade settings.
        UpgradeConfig.host = System.getProperty("rpc.base.url");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("rpc.base.url");
        // FileProvider keeps the files root of this test's app; the next test has another one.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static map, so it is reached by reflection and read with a null
        // receiver.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static void await(AtomicReference<?> ref) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, and each round idles the main looper so
        // callbacks posted there run. It returns quietly on time out and leaves the reference null
        // for the caller's assertions.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the check off the main thread, as its host must. */
    private static void check(final CheckUpdateRequester requester) {
        // The thread is not joined; the callback's AtomicReference is what tells the test the
        // request finished.
        Thread t = new Thread(new Runnable() {
            public void run() {
                requester.doRequest();
            }
        });
        t.start();
    }

    @Test
    public void checkShowsTheDialogAndItsUpdateButtonDownloadsTheApk() throws Exception {
        // The answer points the download at the mock server's /app.apk and carries the MD5 of the
        // served bytes, so the download can pass its verification.
        checkBody.set("{\"errno\":0,\"errmsg\":\"\",\"data\":{\"need_update\":true,\"force\":false,"
                + "\"title\":\"New version\",\"desc\":\"a|b|c|d\",\"button\":\"Update\","
                + "\"url\":\"" + server.url("/app.apk") + "\",\"md5\":\"" + DigestUtils.md5Hex(apk) + "\"}}");
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<UpgradeDialog> shown = new AtomicReference<>();
        final AtomicReference<File> done = new AtomicReference<>();
        final IUpgradeCallback downloadCallback = new IUpgradeCallback() {
            public void onUpgradeInfo(boolean isUpDate, UpgradeEntity info) { }
            public void onStart() { }
            public void onProgress(int progress) { }
            public void onDownloadStatus(int errorMsg) { }
            public void onDownloadComplete(File file) { done.set(file); }
            public void onDownloadFinish() { }
            public void onVerifying() { }
            public void onVerifyFailed(int errorCode) { }
            public void onDownloadError(int errorCode, String errorMessage) { }
        };
        // The city_id value holds a space, which the recorded query shows encoded as a plus sign.
        check(new CheckUpdateRequester(Collections.singletonMap("city_id", "1 2"),
                new CheckUpdateRequester.Callback() {
                    public void onSuccess(boolean isForce, UpdateResponse response) {
                        UpgradeDialog dialog = new UpgradeDialog(activity);
                        dialog.setUpgradeInfo(response.upgradeInfo);
                        dialog.setListener(new UpgradeDialog.Listener() {
                            public void onConfirm(UpgradeInfo info) {
                                UpgradeDownloadManager.getInstance().startDownload(activity, info.entity, downloadCallback);
                            }
                            public void onIgnore() { }
                            public void onShow() { }
                            public void onDismiss() { }
                        });
                        dialog.showDialog();
                        shown.set(dialog);
                    }

                    public void onFailed(int failedCode, String failedMsg) { }
                }));
        await(shown);
        UpgradeDialog dialog = shown.get();
        assertTrue(dialog.isDialogShowing());
        assertEquals("New version", dialog.titleView.getText().toString());
        assertEquals(3, dialog.msgRoot.getChildCount());
        // With force false in the answer, the ignore button is shown.
        assertEquals(View.VISIBLE, dialog.ignoreButton.getVisibility());
        assertEquals("/muse/update/v2?city_id=1+2", OwnRequests.take(server, "/muse/update/v2").getPath());

        // Confirm dismisses the dialog and, through the listener, starts the download, which ends
        // in onDownloadComplete setting done.
        dialog.confirmButton.performClick();
        assertTrue(!dialog.isDialogShowing());
        await(done);
        UpgradeDownloadManager.getInstance().release();
        // The manager's handler is bound to this test's main looper.
        UpgradeDownloadManager.instance = null;
        assertArrayEquals(apk, Files.readAllBytes(done.get().toPath()));
    }

    @Test
    public void serverErrorHttpErrorAndBadBodyReachOnFailed() throws Exception {
        String[] bodies = {"{\"errno\":101,\"errmsg\":\"bad city\"}", null, "not json"};
        // Paired by index. An errno answer passes its code and errmsg through. A null body becomes
        // the dispatcher's 500, giving 500 with HTTP_ERROR_MSG followed by the code. An unparsable
        // body gives -1 with PARSE_ERROR_MSG.
        String[] expected = {"101 bad city", "500 " + CheckUpdateRequester.HTTP_ERROR_MSG + 500,
                "-1 " + CheckUpdateRequester.PARSE_ERROR_MSG};
        for (int i = 0; i < bodies.length; i++) {
            checkBody.set(bodies[i]);
            assertEquals(expected[i], failureOfACheck());
        }
    }

    /** Runs a check without params and tells what reached the callback. */
    private static String failureOfACheck() throws Exception {
        final AtomicReference<String> failed = new AtomicReference<>();
        // A success is recorded as the string success, so it fails the expected-failure
        // comparison.
        check(new CheckUpdateRequester(null, new CheckUpdateRequester.Callback() {
            public void onSuccess(boolean isForce, UpdateResponse response) {
                failed.set("success");
            }

            public void onFailed(int failedCode, String failedMsg) {
                failed.set(failedCode + " " + failedMsg);
            }
        }));
        await(failed);
        return failed.get();
    }

    @Test
    public void anUnreachableServerReachesOnFailed() throws Exception {
        // Port 1 on the loopback address accepts no connection, so the check fails before any HTTP
        // status exists and reports -1; setUp sets host again for the next test.
        UpgradeConfig.host = "http://127.0.0.1:1";
        assertEquals("-1 " + CheckUpdateRequester.HTTP_ERROR_MSG, failureOfACheck());
    }
}
