/*
 * Runs GlobalBankcardScanner on the Robolectric main looper with no OCR engine, using a 5-second
 * limit set through ScanConfig. The result listener collects every BankcardInfo. The test advances
 * the fake clock to just before and then just past the limit, expecting exactly one stopped
 * result. release then returns the state to idle without another result.
 */
package bankcard.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.aoe.ocr.BankcardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Scanning a bank card: without the OCR engine nothing is found and the scan ends at its time limit. */
@RunWith(RobolectricTestRunner.class)
public class GlobalBankcardScannerTest {

    @Test
    public void scanWithoutAnEngineStopsAtItsTimeLimit() {
        GlobalBankcardScanner scanner = new GlobalBankcardScanner(RuntimeEnvironment.getApplication());
        List<BankcardInfo> results = new ArrayList<>();
        scanner.setResultListener(results::add);
        scanner.setConfig(new ScanConfig.Builder().setTimeoutMs(5_000).build());
        assertEquals(5_000, scanner.config.getTimeoutMs());
        // The config holds three steps in all across detectors, recognizers and post-processors.
        assertEquals(3, scanner.config.getDetectors().size() + scanner.config.getRecognizers().size()
                + scanner.config.getPostProcessors().size());
        assertFalse(scanner.isDetectorReady());
        // With no ready detector, detection cannot start.
        assertFalse(scanner.tryStartDetection());

        scanner.startScanning();
        scanner.processFrame(new byte[16], 4, 4, 0);
        // At 4 seconds the 5-second limit has not passed, so there is no result yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_000));
        assertTrue(results.isEmpty());
        // At 5.5 seconds the limit has passed and the scan has reported one stopped result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        assertEquals(1, results.size());
        assertEquals(GlobalBankcardScanner.STATE_STOPPED, results.get(0).getState());
        assertEquals(GlobalBankcardScanner.STATE_STOPPED, scanner.state.get());

        // a stopped scan takes no more frames
        scanner.processFrame(new byte[16], 4, 4, 0);
        // release moves the stopped scanner back to idle without reporting another result.
        scanner.release();
        assertEquals(GlobalBankcardScanner.STATE_IDLE, scanner.state.get());
        assertEquals(1, results.size());
    }
}
