/*
 * Tests JalnoVel's static state: how it joins paths to the base URL, and how results travel from
 * reportResult, finishResult and sendResult to the callback set with setResultCallback, optionally
 * through a dispatcher. Because all of this state is static, tearDown resets the base URL, SDK
 * param, callback, dispatcher, silent mode and uploading flag after each test. Results are
 * delivered through the main looper, so each test idles it before asserting.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import re.ErrorCode;

/** The identity-check SDK's global state: its URLs and how a flow's result reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class JalnoVelTest {

    @After
    public void tearDown() {
        JalnoVel.setBaseUrl(null);
        JalnoVel.setSdkParam(null);
        JalnoVel.setResultCallback(null);
        JalnoVel.setDispatcher(null);
        JalnoVel.setSilentMode(false);
        JalnoVel.uploading.set(false);
    }

    @Test
    public void buildUrlJoinsThePathToTheBaseUrl() {
        JalnoVel.init(RuntimeEnvironment.getApplication());
        // After init alone the default base URL is used, and the path's leading slash is not
        // doubled.
        assertEquals("https://security.example/a/b", JalnoVel.buildUrl("/a/b"));
        JalnoVel.setBaseUrl("http://127.0.0.1:1/sec");
        // Paths with and without a leading slash give the same URL, so exactly one slash joins
        // base and path.
        assertEquals("http://127.0.0.1:1/sec/a/b", JalnoVel.buildUrl("a/b"));
        assertEquals("http://127.0.0.1:1/sec/a/b", JalnoVel.buildUrl("/a/b"));
        // An empty path yields null rather than the bare base URL.
        assertNull(JalnoVel.buildUrl(""));
    }

    @Test
    public void reportedResultReachesTheListenerOnceOnTheMainThread() {
        JalnoVel.init(RuntimeEnvironment.getApplication());
        OneSdkParam param = new OneSdkParam();
        param.bizType = BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC;
        param.oneId = "one-1";
        JalnoVel.setSdkParam(param);
        // Silent mode with an upload in progress is the state in which reportResult's error, not
        // the later USER_EXIT, is the result delivered.
        JalnoVel.setSilentMode(true);
        JalnoVel.uploading.set(true);
        List<CollectResult> results = new ArrayList<>();
        JalnoVel.setResultCallback(results::add);

        // The delivered result carries BIOMETRIC_RESULT's code, and the finishResult call that
        // follows adds no second result.
        JalnoVel.reportResult(new ErrorCode(100009, "biometric"), null);
        JalnoVel.finishResult(ErrorCode.USER_EXIT, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(ErrorCode.BIOMETRIC_RESULT.code, results.get(0).code);
        assertEquals("one-1", results.get(0).oneId);
        assertEquals("0", results.get(0).processType);
        // Finishing the flow also clears the uploading flag.
        assertFalse(JalnoVel.isUploading());
    }

    @Test
    public void aFlowFinishedWithoutSdkParamStillReachesTheListener() {
        JalnoVel.init(RuntimeEnvironment.getApplication());
        List<CollectResult> results = new ArrayList<>();
        JalnoVel.setResultCallback(results::add);

        // With no SDK param set, the result still reaches the callback, carrying USER_EXIT's code.
        JalnoVel.finishResult(ErrorCode.USER_EXIT, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(ErrorCode.USER_EXIT.code, results.get(0).code);
    }

    @Test
    public void dispatcherDecidesWhenTheResultIsHandedOn() {
        JalnoVel.init(RuntimeEnvironment.getApplication());
        JalnoVel.setSdkParam(new OneSdkParam());
        List<CollectResult> results = new ArrayList<>();
        JalnoVel.setResultCallback(results::add);
        List<Runnable> held = new ArrayList<>();
        // The dispatcher receives the error, the result and a deliver Runnable; keeping the
        // Runnable delays delivery until the test runs it.
        JalnoVel.setDispatcher((error, result, deliver) -> held.add(deliver));

        JalnoVel.sendResult(ErrorCode.NETWORK_ERROR);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is delivered while the dispatcher holds the Runnable, even after the looper is
        // idled.
        assertTrue(results.isEmpty());

        held.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ErrorCode.NETWORK_ERROR.code, results.get(0).code);
        // After delivery the dispatcher field is null, so a dispatcher is not used for more than
        // one result.
        assertNull(JalnoVel.dispatcher);
    }
}
