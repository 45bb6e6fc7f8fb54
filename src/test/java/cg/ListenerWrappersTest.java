/*
 * Checks that ErrorListenerWrapper and VadListenerWrapper pass events to a client listener on the
 * executor they were given. The first test starts a real recorder on a directory path and expects
 * the write error to arrive on a pool thread. The second shows that events sent before a listener
 * is set are dropped, and that later events keep their order. Teardown shuts the executor down.
 */
package cg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tf.IErrorListener;
import zf.AudioRecorder;
import zf.AudioServiceFactory;

/** The recorder's error and voice events reach a client's listener on the wrapper's executor. */
@RunWith(RobolectricTestRunner.class)
public class ListenerWrappersTest {
    /**
     * A single thread keeps the events in order. The default thread names start with "pool-",
     * which is how the first test sees where the listener ran.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        executor.shutdownNow();
    }

    @Test
    public void recorderErrorReachesClientListenerOnExecutor() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> got = Collections.synchronizedList(new ArrayList<>());
        ErrorListenerWrapper wrapper = new ErrorListenerWrapper(executor);
        wrapper.setListener(new IErrorListener.DefaultImpl() {
            @Override
            public void onError(int code) {
                got.add(code + " " + Thread.currentThread().getName());
                done.countDown();
            }
        });
        AudioRecorder recorder = AudioServiceFactory.create();
        recorder.setStateListener(wrapper);

        // a directory can't be recorded into: the recorder reports a write error
        recorder.start(RuntimeEnvironment.getApplication().getCacheDir().getPath(), null);

        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertEquals(1, got.size());
        // The entry holds the write error code followed by the thread name, so a name starting
        // with "pool-" shows the listener ran on the executor and not on the caller.
        assertTrue(got.get(0).startsWith(bg.AudioRecorderBuilder.ERROR_WRITE + " pool-"));
        recorder.release();
    }

    @Test
    public void voiceChangesAreDeliveredInOrderAndDroppedWithoutListener() throws Exception {
        final List<Boolean> got = Collections.synchronizedList(new ArrayList<>());
        VadListenerWrapper wrapper = new VadListenerWrapper(executor);
        // No listener is set yet, so this event is dropped.
        wrapper.onVadChanged(true);
        wrapper.setListener(got::add);
        wrapper.onVadChanged(false);
        wrapper.onVadChanged(true);

        // shutdown lets queued deliveries finish, and awaitTermination waits for them, so the list
        // is complete before it is compared.
        executor.shutdown();
        assertTrue(executor.awaitTermination(60, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList(false, true), got);
    }
}
