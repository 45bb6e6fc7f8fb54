/*
 * Detects voice activity on one background thread: it reads the input stream in 1024-byte chunks,
 * feeds each to the native DnnJni engine, maps its result codes to a speech status and passes
 * output bytes with that status to the result listener. Errors reach the error listener as codes
 * 0, 11 and 22. start and stop share the VadDetector.class monitor, so a new init waits until the
 * previous loop has released the engine.
 */
package vad.detect;

import com.xiaoju.didispeech.jni.DnnJni;
import com.xiaoju.speechdetect.framework.utils.SpeechLogger;
import com.xiaoju.speechdetect.vad.VadInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import speech.detect.AudioUtils;

public class VadDetector {
    public final String tag = "DetectVadImpl--->";
    public final int bufferSize = 1024;
    public final byte[] buffer = new byte[bufferSize];
    /**
     * Volatile so the loop thread sees a stop made from another thread; stays true until a start
     * succeeds.
     */
    public volatile boolean stopped = true;
    /**
     * Read and written only under the VadDetector.class lock; true from a successful start until
     * the loop's finally block runs.
     */
    private boolean loopRunning;
    public DnnJni dnn = new DnnJni();
    public int outputSize;
    /**
     * MIN_VALUE means no result has been seen since the last reset.
     */
    public int lastResult = Integer.MIN_VALUE;
    public VadInputStream.SpeechStatus speechStatus = VadInputStream.SpeechStatus.DEFAULT;
    public InputStream inputStream;
    public Executor executor = Executors.newSingleThreadExecutor();
    public Listeners.ResultListener resultListener;
    public Listeners.ErrorListener errorListener;

    public void setResultListener(Listeners.ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Returns without waiting for the loop; the engine is released later in the loop's finally
     * block.
     */
    public void stop() {
        synchronized (VadDetector.class) {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            stopped = true;
        }
    }

    public void setErrorListener(Listeners.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void start(String path) {
        if (stopped) {
            synchronized (VadDetector.class) {
                // After a stop the old loop may still be running; waiting until its finally clears
                // loopRunning keeps init from running before release.
                while (stopped && loopRunning) {
                    try {
                        VadDetector.class.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                // Checked again because another start may have run while this thread waited.
                if (stopped) {
                    int result = dnn.init(path);
                    // On failure no loop starts and stopped stays true, so start can be called
                    // again.
                    if (0 != result) {
                        SpeechLogger.logE("the vad  init==isError==");
                        errorListener.onError(0, "vad init");
                        return;
                    }
                    outputSize = dnn.getOutputSize(bufferSize);
                    resetState();
                    stopped = false;
                    loopRunning = true;
                    executor.execute(new DetectLoop());
                }
            }
        }
    }

    public class DetectLoop implements Runnable {
        @Override
        public void run() {
            try {
                while (!stopped && null != inputStream) {
                    DnnJni dnn = VadDetector.this.dnn;
                    InputStream inputStream = VadDetector.this.inputStream;
                    byte[] buffer = VadDetector.this.buffer;
                    // A short read marks the chunk as final, for example 600 bytes read into the
                    // 1024-byte buffer.
                    int hasRead = AudioUtils.readFullyStream(inputStream, buffer, 0, buffer.length);
                    if (hasRead < buffer.length) {
                        speechStatus = VadInputStream.SpeechStatus.END;
                    }
                    int result = dnn.sendData(buffer, hasRead);
                    // A send failure is reported, but the loop still goes on to fetch a result.
                    if (0 != result) {
                        SpeechLogger.logE("the send data is error==" + result);
                        errorListener.onError(11, "data send");
                    }
                    // Example after a reset: 0 gives READY, then 1 or 2 gives BEGIN, and 6 gives
                    // END; 3 resets the engine and skips output for this chunk, while other codes
                    // keep the status left by the read.
                    result = dnn.getResult();
                    // map the detector's result code to a speech status
                    if (lastResult == Integer.MIN_VALUE && result == 0) {
                        speechStatus = VadInputStream.SpeechStatus.READY;
                    } else if ((lastResult == 0 || lastResult == Integer.MIN_VALUE) && (1 == result || 2 == result)) {
                        speechStatus = VadInputStream.SpeechStatus.BEGIN;
                    } else if (6 == result) {
                        speechStatus = VadInputStream.SpeechStatus.END;
                    } else if (3 == result) {
                        resetState();
                        continue;
                    }
                    lastResult = result;
                    byte[] outBuf = new byte[outputSize];
                    int outLen = dnn.getData(outBuf, outBuf.length);
                    // Zero output outside END emits nothing; a negative length stops the loop and
                    // reports code 22.
                    if (outLen <= 0 && speechStatus != VadInputStream.SpeechStatus.END) {
                        if (outLen < 0) {
                            stopped = true;
                            errorListener.onError(22, "data get ");
                        }
                    } else {
                        // END with no output still emits 10 bytes, so the END status still reaches
                        // the listener.
                        if (outLen == 0 && speechStatus == VadInputStream.SpeechStatus.END) {
                            outLen = 10;
                        }
                        byte[] data = new byte[outLen];
                        System.arraycopy(outBuf, 0, data, 0, outLen);
                        resultListener.onResult(data, data.length, speechStatus);
                    }
                    speechStatus = VadInputStream.SpeechStatus.DEFAULT;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } finally {
                SpeechLogger.logV(tag + "the  vad detect == is stop");
                // Releases the engine, clears loopRunning and wakes any start waiting in its loop.
                synchronized (VadDetector.class) {
                    dnn.release();
                    stopped = true;
                    loopRunning = false;
                    VadDetector.class.notifyAll();
                }
            }
        }
    }

    /**
     * Runs before each new loop and whenever the engine returns 3, so a following 0 reads as READY
     * again.
     */
    public void resetState() {
        dnn.reset();
        lastResult = Integer.MIN_VALUE;
        speechStatus = VadInputStream.SpeechStatus.DEFAULT;
    }

}
