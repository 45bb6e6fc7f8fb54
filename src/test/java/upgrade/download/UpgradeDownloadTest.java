/*
 * Exercises the upgrade download against a MockWebServer that serves a 3000-byte APK by byte
 * range, in two ways. One is a full download through UpgradeDownloadManager that ends in an
 * install prompt. The other is a download through the download cache that resumes from a saved
 * part. setUp fills the APK bytes, clears the shared ApkFileCache instance, registers free space
 * for the data directory and starts the server. await pumps the main looper until a callback
 * stores the finished file. Both tests compare the written bytes with the served array and check
 * the Range headers the server recorded.
 */
package upgrade.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.didichuxing.download.greendao.DownloadDaoImpl;
import com.didichuxing.upgrade.sdk.IUpgradeCallback;
import com.didichuxing.upgrade.sdk.UpgradeDownloadManager;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.download.DownloadInfo;
import download.cache.DownloadCache;
import download.cache.DownloadCacheFactory;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import upgrade.model.UpgradeEntity;
import upgrade.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDownloadTest {
    private final byte[] apk = new byte[3000];
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            // i * 7 cast to a byte gives a repeating but non-constant pattern, so a range served
            // from the wrong offset shows up in the byte comparison.
            apk[i] = (byte) (i * 7);
        }
        app = RuntimeEnvironment.getApplication();
        // The instance is static, so clearing it keeps one test's cache from carrying into the
        // next.
        ApkFileCache.instance = null;
        // Gives the data directory reported blocks, so a free-space check made there before
        // downloading finds room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        server = new MockWebServer();
        // A HEAD gives the length; a GET answers the byte range that its Range header asks for.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("HEAD".equals(request.getMethod())) {
                    return new MockResponse().setHeader("Content-Length", apk.length);
                }
                // Expects every GET to carry a closed range such as bytes=0-2999, with both ends
                // inclusive. For example, bytes=999-2999 is served as copyOfRange(apk, 999, 3000),
                // 2001 bytes.
                String[] range = request.getHeader("Range").substring("bytes=".length()).split("-");
                int from = Integer.parseInt(range[0]);
                int to = Integer.parseInt(range[1]);
                // 206 marks the body as the requested part rather than the whole file.
                return new MockResponse().setResponseCode(206)
                        .setBody(new Buffer().write(Arrays.copyOfRange(apk, from, to + 1)));
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void await(AtomicReference<?> ref) throws InterruptedException {
        // Sleeps before idling so work posted from download threads during the sleep runs in the
        // same round. The wait is bounded at about 5 s.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsTheApkThenPromptsToInstallIt() throws Exception {
        UpgradeEntity entity = new UpgradeEntity();
        entity.url = server.url("/app.apk").toString();
        // The MD5 of the exact served bytes, so the verification after download passes.
        entity.fullMd5 = DigestUtils.md5Hex(apk);
        entity.isFullPackage = true;
        final AtomicReference<File> done = new AtomicReference<>();
        UpgradeDownloadManager manager = UpgradeDownloadManager.getInstance();
        manager.startDownload(app, entity, new IUpgradeCallback() {
            public void onUpgradeInfo(boolean isUpDate, UpgradeEntity info) { }
            public void onStart() { }
            public void onProgress(int progress) { }
            public void onDownloadStatus(int errorMsg) { }
            public void onDownloadComplete(File file) { done.set(file); }
            public void onDownloadFinish() { }
            public void onVerifying() { }
            public void onVerifyFailed(int errorCode) { }
            public void onDownloadError(int errorCode, String errorMessage) { }
        });
        await(done);
        // Released only after the wait, whether the file arrived or the wait ran out.
        manager.release();

        assertNotNull(done.get());
        assertArrayEquals(apk, Files.readAllBytes(done.get().toPath()));
        // The HEAD comes first for the length, then a single GET for the whole file, 0 to 2999
        // inclusive.
        assertEquals("HEAD", server.takeRequest().getMethod());
        assertEquals("bytes=0-2999", server.takeRequest().getHeader("Range"));
        // The finished APK leads to a view intent with the package-archive type, which is how the
        // install prompt starts.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void resumesFromTheSavedPartWithARangeRequest() throws Exception {
        String url = server.url("/app.apk").toString();
        String md5 = DigestUtils.md5Hex(apk);
        // An earlier run saved 1000 bytes of the only part before it stopped.
        DownloadInfo saved = DownloadInfo.create(url, 0, apk.length - 1, 0, apk.length);
        // The row says 1000 bytes are done, and 1000 bytes go into the temp file. The resumed
        // range starts at 999, so the last saved byte is fetched again and written over with the
        // same value.
        saved.progress = 1000;
        new DownloadDaoImpl(app).insert(saved);
        // The temp file sits in the upgrade directory, named after the MD5 plus TEMP_SUFFIX, which
        // is the name under which the cache finds the partial file.
        try (RandomAccessFile temp = new RandomAccessFile(
                new File(FileUtils.getUpgradeDir(app), md5 + FileCache.TEMP_SUFFIX), "rw")) {
            temp.write(apk, 0, 1000);
        }

        final AtomicReference<File> done = new AtomicReference<>();
        DownloadCache cache = new DownloadCacheFactory(app).create();
        cache.download(new DownloadTask.Builder().setUrl(url).setMd5(md5)
                .setStateListener(new DownloadStateListener() {
                    public void onProgress(int progress) { }
                    public void onError(Throwable throwable, int errorCode) { }
                    public void onCancel() { }
                    public void onComplete(File file) { done.set(file); }
                }).build());
        await(done);
        cache.release();

        // Only one request reached the server: the resume sends no HEAD, unlike the full download.
        assertEquals(1, server.getRequestCount());
        assertEquals("bytes=999-2999", server.takeRequest().getHeader("Range"));
        // The whole file matches, so the saved 1000 bytes and the fetched rest were joined at the
        // right offset.
        assertArrayEquals(apk, Files.readAllBytes(done.get().toPath()));
    }
}
