/*
 * Tests TcpLatencyTester, which is configured through static host, port and callback fields. A
 * local ServerSocket answers each 8-byte ping with a two-byte reply after 30 ms. The tester's
 * average delay reaches the callback once the main looper is pumped, and it is also stored in
 * CardConfig.tcpDelay. tearDown restores the host and port and clears the callback and the stored
 * delay.
 */
package app.latency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.latency.callback.LatencyCallback;
import app.nfc.reader.CardConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

/** The card server's TCP delay: pings answered "OK" are timed and averaged; a bad sample count fails at once. */
@RunWith(RobolectricTestRunner.class)
public class TcpLatencyTesterTest {
    /**
     * The original static host and port are captured when the test instance is built, so tearDown
     * can put them back.
     */
    private final String host = TcpLatencyTester.host;
    private final int port = TcpLatencyTester.port;

    @After
    public void tearDown() {
        TcpLatencyTester.host = host;
        TcpLatencyTester.port = port;
        TcpLatencyTester.callback = null;
        CardConfig.tcpDelay = null;
    }

    @Test
    public void answeredPingsGiveTheAverageDelay() throws Exception {
        AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        AtomicInteger failed = new AtomicInteger();
        LatencyCallback callback = new LatencyCallback() {
            @Override
            public void onResult(int delay) {
                result.set(delay);
            }

            @Override
            public void onFailed(int code) {
                failed.set(code);
            }
        };
        TcpLatencyTester.configure("127.0.0.1", 1, 6, callback);
        // With 6 samples, onFailed fires during configure itself, before any connection is made,
        // and reports code -13011.
        assertEquals(-13011, failed.get());

        // Port 0 lets the system pick a free port, which is then passed to configure.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread answering = new Thread(() -> {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    byte[] ping = new byte[8];
                    for (int i = 0; i < 2; i++) {
                        int read = 0;
                        while (read < ping.length) {
                            // read can return fewer bytes than asked for, so the loop keeps
                            // reading until all 8 ping bytes have arrived.
                            read += in.read(ping, read, ping.length - read);
                        }
                        // The 30 ms pause before each reply sets a lower bound on every measured
                        // delay.
                        Thread.sleep(30);
                        out.write(new byte[]{0x4F, 0x4B});
                        out.flush();
                    }
                    // Blocks until the tester closes the connection or sends more, which keeps the
                    // socket open until then.
                    in.read();
                } catch (Exception ignored) {
                }
            });
            answering.start();

            TcpLatencyTester.configure("127.0.0.1", server.getLocalPort(), 2, callback);

            long end = System.currentTimeMillis() + 60_000;
            // Pumps the main looper every 10 ms for up to 60 seconds, until onResult replaces the
            // MIN_VALUE marker.
            while (result.get() == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            answering.join(60_000);
        }
        // Each of the 2 pings waited at least 30 ms, so their average is at least 30.
        assertTrue("average " + result.get(), result.get() >= 30);
        // The same average is kept as a decimal string in CardConfig.tcpDelay.
        assertEquals(String.valueOf(result.get()), CardConfig.tcpDelay);
    }
}
