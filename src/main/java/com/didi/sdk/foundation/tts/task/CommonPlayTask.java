/*
 * Plays one queued announcement. play walks the input's items, or the input alone when it has no
 * list, and for each one playItem starts the TTS engine or a new AudioPlayer, then blocks on a
 * latch until that item ends, fails, times out or is stopped. cancel marks the task canceled and
 * runs the stopCurrent hook that playItem installed for the item in progress, which stops the
 * sound and releases the latch so play can leave its loop. play gives the listener onStart and
 * then one of onCancel, onComplete or onError, and onDropped reports onCancel.
 */
package com.didi.sdk.foundation.tts.task;

import android.content.Context;

import com.didi.sdk.foundation.tts.engine.AudioPlayer;
import com.didi.sdk.foundation.tts.engine.TtsPlayer;
import com.didi.sdk.foundation.tts.queue.Priority;
import com.didi.sdk.foundation.tts.queue.Task;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tts.SpeakListener;
import tts.TtsLogger;
import tts.pool.TaskPool;

/**
 * 播报任务：文字经 TTS 引擎播报，raw 资源 id、音频字节、音频文件经 AudioPlayer 播放，列表逐项播放。
 * 监听器收到的任务 id 为任务的 hashCode（即 TtsHelper 返回给调用方、按其取消的 id）。
 */
public class CommonPlayTask extends Task<CommonPlayTask.PlayData, Boolean> {

    /** One thing to play: a text, a raw resource id, audio bytes, an audio file, or a list of these. */
    public static class PlayData {
        /**
         * Each public constructor sets just one of these fields. play checks items first, and
         * playItem checks text, then resId, then bytes, and falls back to file.
         */
        public final String text;
        public final Integer resId;
        public final byte[] bytes;
        public final File file;
        public final List<PlayData> items;

        private PlayData(String text, Integer resId, byte[] bytes, File file, List<PlayData> items) {
            this.text = text;
            this.resId = resId;
            this.bytes = bytes;
            this.file = file;
            this.items = items;
        }

        public PlayData(int resId) {
            this(null, resId, null, null, null);
        }

        public PlayData(String text) {
            this(text, null, null, null, null);
        }

        public PlayData(byte[] bytes) {
            this(null, null, bytes, null, null);
        }

        public PlayData(File file) {
            this(null, null, null, file, null);
        }

        public PlayData(List<PlayData> items) {
            this(null, null, null, null, items);
        }
    }

    /**
     * This is the id given to TtsPlayer for speak and cancel. It differs from hashCode, which is
     * the id the listener sees.
     */
    public final int engineTaskId;
    public final SpeakListener listener;
    public final String businessType;
    public final String extInfo;
    /**
     * playItem sets this before an item starts and clears it after the wait. It is volatile so
     * cancel sees the hook that the playing code wrote. It is null between items, so a cancel at
     * that point only sets the flag that the loop checks before the next item.
     */
    private volatile Runnable stopCurrent;

    public CommonPlayTask(int id, Priority priority, PlayData data, SpeakListener listener,
                          String eventId, String businessType, String extInfo) {
        super(priority, data);
        this.engineTaskId = id;
        this.listener = listener;
        this.businessType = businessType;
        this.extInfo = extInfo;
        this.sourceKey = eventId;
    }

    @Override
    public void play() {
        int id = hashCode();
        if (listener != null) {
            listener.onStart(id);
        }
        PlayData data = getInput();
        boolean ok = true;
        // A list plays its items in order; any other input is wrapped as a one-item list.
        for (PlayData item : data.items != null ? data.items : Collections.singletonList(data)) {
            // The loop stops before an item once the task is canceled, and after an item that
            // returned false. For items [a, b, c] with b failing, ok ends false and c never plays.
            if (isCanceled() || !(ok = playItem(item))) {
                break;
            }
        }
        if (listener != null) {
            // Cancel is checked first because an item stopped by cancel still returns true: the
            // hook releases the latch, or the wait is skipped. Only this check turns that case
            // into onCancel instead of onComplete.
            if (isCanceled()) {
                listener.onCancel(id);
            } else if (ok) {
                listener.onComplete(id);
            } else {
                listener.onError(id);
            }
        }
    }

    @Override
    public void cancel() {
        // super.cancel runs first, so the canceled flag is set before the player stops. A play
        // woken by the stop then sees isCanceled and reports onCancel.
        super.cancel();
        // The field is read into a local because playItem may set it to null between the check and
        // the run.
        Runnable stop = stopCurrent;
        if (stop != null) {
            stop.run();
        }
    }

    @Override
    public void onDropped() {
        // Reports the drop as a cancel, using the same hashCode id that play would use.
        super.onDropped();
        if (listener != null) {
            listener.onCancel(hashCode());
        }
    }

    /** Plays one item and waits for its end; false when it failed or did not end in time. */
    private boolean playItem(PlayData item) {
        final CountDownLatch done = new CountDownLatch(1);
        // This is a one-element array so the anonymous listener can set the result that this
        // method returns after the wait.
        final boolean[] ok = {true};
        Context context = TtsLogger.INSTANCE.getContext();
        if (item.text != null) {
            // The hook is installed before speak starts, so a cancel during the speech cancels the
            // engine task and releases the latch.
            stopCurrent = () -> {
                TtsPlayer.INSTANCE.cancel(engineTaskId);
                done.countDown();
            };
            TtsPlayer.INSTANCE.speak(item.text, engineTaskId, new TtsPlayer.PlayerListener() {
                @Override
                public void onStart(int taskId) {
                }

                @Override
                public void onFinish(int taskId) {
                    done.countDown();
                }

                @Override
                public void onError(int taskId) {
                    ok[0] = false;
                    done.countDown();
                }
            });
        } else {
            // AudioPlayer reports both the end and a failure as onError(-1)
            final AudioPlayer player = new AudioPlayer(new AudioPlayer.StatusListener() {
                @Override
                public void onError(int what) {
                    done.countDown();
                }

                @Override
                public void onStatus(int what) {
                }
            });
            stopCurrent = () -> {
                player.stop();
                done.countDown();
            };
            // The source is chosen in the order resId, bytes, file; a null file passes a null
            // path.
            if (item.resId != null) {
                player.playRaw(context, item.resId);
            } else if (item.bytes != null) {
                player.playBytes(context, item.bytes);
            } else {
                player.playFile(context, item.file != null ? item.file.getAbsolutePath() : null);
            }
        }
        try {
            // The wait is skipped when the task is already canceled. Otherwise it waits up to
            // TaskPool.DEFAULT_TIMEOUT ms, and a timeout marks the item failed, which ends the
            // list and makes play report onError.
            if (!isCanceled() && !done.await(TaskPool.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)) {
                ok[0] = false;
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored for the caller and the item counts as failed.
            Thread.currentThread().interrupt();
            ok[0] = false;
        }
        // Cleared so that a later cancel does not stop an item that has already ended.
        stopCurrent = null;
        return ok[0];
    }
}
