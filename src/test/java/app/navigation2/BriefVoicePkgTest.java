/*
 * Checks BriefVoicePkg's download of a zipped voice package from the server path /P1QOCO. The file
 * at fullPkgPath appears only when the entry's md5 matches pkgMd5, and a matching package already
 * present is not fetched again. A mismatch triggers a new download whose result is removed
 * together with pkgDir. Downloads finish asynchronously, so awaitRequests polls the file while
 * idling the main looper.
 */
package app.navigation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class BriefVoicePkgTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, "/P1QOCO");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("rpc.base.url");
    }

    /**
     * Builds an in-memory zip with one entry, the form the server returns.
     */
    private static byte[] zipOf(String name, byte[] content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s), until the file's existence equals exists,
     * idling the main looper each round. It returns quietly on timeout and leaves the failure to
     * the assertion after it.
     */
    private static void awaitRequests(MockWebServer server, File expected, boolean exists) throws Exception {
        for (int i = 0; i < 300 && expected.exists() != exists; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsTheVoicePackageAndKeepsItOnlyWhenItsMd5Matches() throws Exception {
        byte[] voices = "voices".getBytes();
        BriefVoicePkg pkg = new BriefVoicePkg(RuntimeEnvironment.getApplication());
        // pkgMd5 is the md5 of the entry's content, not of the zip bytes.
        pkg.pkgMd5 = DigestUtils.md5Hex(voices);
        File target = new File(BriefVoicePkg.fullPkgPath);

        server.enqueue(new MockResponse().setBody(new Buffer().write(zipOf("brief_pkg.dat", voices))));
        pkg.ensureBriefPkg();
        // The request carries a suffix query of .zip.
        assertEquals("/P1QOCO?suffix=.zip", OwnRequests.take(server, "/P1QOCO").getPath());
        awaitRequests(server, target, true);
        assertTrue(target.exists());

        // a package already in place is not downloaded again
        pkg.ensureBriefPkg();
        assertEquals(1, OwnRequests.count(server));

        // a package with another md5 is downloaded again, and a wrong download is removed
        pkg.pkgMd5 = "0";
        server.enqueue(new MockResponse().setBody(new Buffer().write(zipOf("brief_pkg.dat", voices))));
        pkg.ensureBriefPkg();
        OwnRequests.take(server, "/P1QOCO");
        awaitRequests(server, target, false);
        // Once the mismatched file is gone, the whole package directory must be gone too.
        assertFalse(new File(pkg.pkgDir).exists());
    }
}
