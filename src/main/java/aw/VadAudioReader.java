/*
 * Pumps audio from a source stream into a RingBuffer on a background executor, while callers pull
 * it back out through read. The constructor starts the copy task right away. The task ends on
 * stop, end of source or an exception, and in every case closes the buffer's output so readers see
 * end of stream. An exception from the copy loop is kept in error and rethrown by read.
 */
package aw;

import android.os.SystemClock;

import speech.detect.AudioUtils;
import com.didi.speech.asr.AsrLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VadAudioReader implements Runnable {

    public InputStream source;

    public RingBuffer buffer = new RingBuffer(1920000);

    public OutputStream sink;

    public InputStream bufferInput;

    public volatile boolean stopped;

    public VadAudioReader(InputStream source) {
        Thread.currentThread().setName("speech-vadGet");
        buffer.clear();
        this.source = source;
        sink = buffer.getOutputStream();
        bufferInput = buffer.getInputStream();
        stopped = false;
        executor.submit(this);
    }

    /**
     * One worker thread with a queue of ten pending tasks; with the default rejection policy,
     * submitting beyond that throws RejectedExecutionException.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0l, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(10));

    public volatile Exception error;



    /**
     *如果start之后不预期做read了，需要手动调用stop
     */
    public void stop() {
        stopped = true;
    }

    /**
     * 拿音频数据
     */
    public int read(byte[] bytes, int offset, int count) throws Exception {

        // error is checked both before and after reading, so a failure in the copy task that
        // happens during the read is still reported.
        if (this.error != null){
            throw error;
        }
        int n = AudioUtils.readFullyStream(bufferInput, bytes, offset, count);
        if (this.error != null){
            throw error;
        }
        return n;

    }

    @Override
    public final void run() {
        try {
            byte[] c = new byte[320];
            int n;
            // Copies in 320-byte chunks; a negative count from the source ends the loop.
            while ( !stopped && (n = source.read(c, 0, c.length)) >= 0 ) {
                if (n > 0) {
                    sink.write(c, 0, n);
                    continue;// 没有数据立即sleep
                }
                SystemClock.sleep(5);
            }
        }catch (Exception e){
            error = e;
            AsrLogger.logD("audio  exception");
        }finally {
            try {
                stopped = true;
                sink.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
