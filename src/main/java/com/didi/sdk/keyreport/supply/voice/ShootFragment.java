/*
 * Drives one voice memo through recording, saving, playback and removal, tracked by the VoiceState
 * value in voiceState. processVoiceFlow advances that state from a single user action: it starts
 * or stops the VoiceRecorder, or starts or stops MediaPlayer playback. Recorded PCM buffers are
 * written to a WAV file on a single background thread, and the result is then posted to the main
 * looper, which stores the file and duration and either reports the length in seconds or discards
 * a take shorter than one second. Every outcome is reported through Callback, and voiceState,
 * voiceFile and durationMs are shared by all of these paths.
 */
package com.didi.sdk.keyreport.supply.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.didi.sdk.keyreport.supply.SupplyTextVoicePicView;
import com.didi.sdk.keyreport.tools.CommonUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.poi.Logger2;

public class ShootFragment {

    public static final String logTag = "DriverVoiceRecordCtrl";

    public static final String FILE_PREFIX = "supply_voice_tmp_";

    /**
     * Codes passed as the first argument of Callback.onError: a failed WAV write reports
     * errorSaveCode, and a take shorter than one whole second reports errorDurationCode.
     */
    public static int errorStartCode = 101;
    public static int errorDurationCode = 102;
    public static int errorSaveCode = 103;
    public static final String REPORT_DIR = "didi_report/";

    public final Context context;
    public final VoiceRecorder recorder;

    public MediaPlayer player;

    /**
     * processVoiceFlow chooses its action from this value, so every path that ends an action must
     * set it to the next step.
     */
    @VoiceState
    public int voiceState = VoiceState.TO_RECORD;

    public long durationMs; // 录音时长, 单位毫秒
    public File voiceFile; // 录音文件

    /**
     * A single thread runs WAV writes one at a time, in the order recordings finish, and keeps
     * file I/O off the caller's thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Used to bring save results back to the main looper, so the success path updates state and
     * fires callbacks there.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Callback callback;

    public interface Callback {
        void onRecordStart();

        /**
         * durationS is in whole seconds and is at least 1, because shorter takes go to onError
         * instead.
         */
        void onRecordDuration(long durationS);

        void onPlayStart();

        void onPlayFinished();

        void onRemoved();

        void onError(int errorCode, @Nullable String error, @Nullable Exception e);
    }

    @IntDef(value = {VoiceState.TO_RECORD, VoiceState.RECORDING, VoiceState.RECORDED, VoiceState.PLAYING, VoiceState.PLAYED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoiceState {
        int TO_RECORD = 0;
        int RECORDING = 1;
        int RECORDED = 2;
        int PLAYING = 3;
        int PLAYED = 4;
    }

    public ShootFragment(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;

        // The recorder is created and wired here, so its callbacks always refer to this instance's
        // state and callback.
        recorder = new VoiceRecorder();
        // 设置录音监听器
        recorder.init(new VoiceRecorder.Callback() {

            @Override
            public void onData(final BlockingQueue<byte[]> pcmData) {

                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        File saveFile;
                        long duration;
                        try {
                            if (SupplyTextVoicePicView.DEBUG){
                                saveFile=new File(context.getCacheDir(),REPORT_DIR+"supply_voice_tmp_20250313063959484.wav");
                                duration=25000;
                            }else{
                                // A timestamp down to milliseconds gives each recording its own
                                // file under the app's external "images" directory plus
                                // REPORT_DIR.
                                String fileName = FILE_PREFIX + new SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.getDefault())
                                        .format(new Date()) + ".wav";
                                saveFile = new File(context.getExternalFilesDir("images"), REPORT_DIR + fileName);
                                // The result of mkdirs is ignored; if the folder cannot be made,
                                // the write below throws and the catch block reports
                                // errorSaveCode.
                                if (saveFile.getParentFile() != null) {
                                    saveFile.getParentFile().mkdirs();
                                }
                                duration = 0;
                                // A null or empty queue leaves duration at 0, which the posted
                                // step rejects as too short. Otherwise the PCM is written as 16000
                                // Hz, 16-bit, mono, and the returned value is treated as
                                // milliseconds.
                                if (pcmData != null && pcmData.size() > 0) {
                                    duration =
                                            CommonUtil.writePcmToWav(pcmData, saveFile.getAbsolutePath(), 16000, 16, 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            log("onRecorded  err: " + e);

                            // On a failed save the state returns to TO_RECORD here, on the
                            // executor thread, and nothing is posted to the main thread.
                            voiceState = VoiceState.TO_RECORD;

                            if (ShootFragment.this.callback != null) {
                                ShootFragment.this.callback.onError(errorSaveCode, "Exception in saving voice file", e);
                            }
                            return;
                        }

                        // Copies made final so the posted Runnable can capture them.
                        final File recordedFile = saveFile;
                        final long recordedDuration = duration;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                voiceState = VoiceState.RECORDED;
                                voiceFile = recordedFile;
                                durationMs = recordedDuration;

                                if (durationMs <= 0) {
                                    durationMs = 0;
                                }
                                log("onRecorded  voiceFilePath: " + (voiceFile != null ? voiceFile.getAbsolutePath() : "null")
                                        + ", durationMS: " + recordedDuration + ", voiceState: " + stateName(getVoiceState()));

                                // Integer division rounds down: 999 ms gives 0 and is rejected,
                                // while 25000 ms gives 25.
                                long durationS = getDurationSeconds();
                                if (durationS <= 0) {
                                    // This resets the state, releases the player and zeroes
                                    // durationMs without deleting anything or firing onRemoved.
                                    // voiceFile stays set, so the next lines delete the file and
                                    // clear the field.
                                    removeVoiceRecord(false, false);
                                    // 如果文件存在, 清除文件
                                    if (voiceFile != null && voiceFile.exists()) {
                                        voiceFile.delete();
                                        voiceFile = null;
                                    }

                                    voiceState = VoiceState.TO_RECORD;
                                    if (ShootFragment.this.callback != null) {
                                        ShootFragment.this.callback.onError(errorDurationCode, "Recording duration<=0", null);
                                    }
                                } else if (ShootFragment.this.callback != null) { // 通知录音完成
                                    ShootFragment.this.callback.onRecordDuration(durationS);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onStarted() {
                voiceState = VoiceState.RECORDING;
                log("onRecording  voiceState: " + stateName(getVoiceState()));

                // 通知UI录音开始
                if (ShootFragment.this.callback != null) {
                    ShootFragment.this.callback.onRecordStart();
                }
            }
        });
    }

    /**
     * Returns the result of the chosen action. PLAYING always returns true, and an unrecognised
     * state returns false.
     */
    public boolean processVoiceFlow() {
        log("processVoiceFlow  state: " + stateName(voiceState));
        switch (voiceState) {
            case VoiceState.TO_RECORD:
                return recorder.start();
            case VoiceState.PLAYING:
                stopPlaying();
                return true;
            // A finished take can be replayed any number of times, from either RECORDED or PLAYED.
            case VoiceState.RECORDED:
            case VoiceState.PLAYED:
                return playVoiceRecord();
            case VoiceState.RECORDING:
                return recorder.stopAndDrain();
        }
        return false;
    }

    /**
     * Deletes the file but keeps the voiceFile reference and leaves voiceState unchanged. After a
     * delete, playVoiceRecord fails its exists check and returns false.
     */
    public final void resetRecord(boolean deleteFile) {
        if (deleteFile) {
            // 如果文件存在, 清除文件
            if (voiceFile != null && voiceFile.exists()) {
                voiceFile.delete();
            }
        }
        durationMs = 0;
    }

    /**
     * Clearing callback means a save result posted after this point updates state silently,
     * without notifying anyone.
     */
    public void destroy() {
        recorder.release();
        releasePlayer();

        player = null;
        resetRecord(false);
        durationMs = 0;
        callback = null;
    }

    /**
     * resetCallback only decides whether onRemoved is fired; callback itself is kept.
     */
    public void removeVoiceRecord(boolean resetCallback, boolean removeFile) {
        voiceState = VoiceState.TO_RECORD;

        log("removeVoiceRecord  voiceState: " + stateName(getVoiceState())
                + ", callbackRemoved: " + resetCallback);

        releasePlayer();
        resetRecord(removeFile);

        if (resetCallback && callback != null) {
            callback.onRemoved();
        }
    }

    /**
     * 如果正在录音, 停止录音
     */
    public boolean stopVoiceRecordingIfNeed() {
        log("stopVoiceRecordingIfNeed  voiceState: " + stateName(getVoiceState()));
        // Returns false when no recording is in progress, so the caller can tell whether a stop
        // was actually issued.
        if (voiceState == VoiceState.RECORDING) {
            return recorder.stopAndDrain();
        }
        return false;
    }

    public int getVoiceState() {
        return voiceState;
    }

    public String getVoiceStateName() {
        return stateName(voiceState);
    }

    public String getVoiceFilePath() {
        return voiceFile != null ? voiceFile.getAbsolutePath() : null;
    }

    public final void stopPlaying() {
        releasePlayer();
        // A manual stop counts as PLAYED, so the next processVoiceFlow replays from the start.
        voiceState = VoiceState.PLAYED;

        if (callback != null) {
            callback.onPlayFinished();
        }
    }

    public final boolean playVoiceRecord() {
        String filePath = getVoiceFilePath();
        // The exists check catches a file already deleted by resetRecord(true) while voiceFile
        // still points at it.
        if (filePath == null || !voiceFile.exists()) {
            return false;
        }

        // Saved so the catch block can restore the state if playback throws part-way through.
        int lastState = this.voiceState;
        try {
            // Releases any earlier player first, so only one player holds the file at a time.
            releasePlayer();

            // 创建媒体播放器
            player = MediaPlayer.create(context, Uri.fromFile(voiceFile));
            // MediaPlayer.create returns null when it cannot prepare the file; the state stays as
            // it was.
            if (player == null) {
                log("playVoiceRecord  Fail to create MediaPlayer, return");
                return false;
            }

            // 启动播放器
            player.start();

            // 通知UI开始播放
            voiceState = VoiceState.PLAYING;
            if (callback != null) {
                callback.onPlayStart();
            }

            // 播放结束后更新状态
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // When playback ends on its own, the state becomes PLAYED and onPlayFinished
                // fires, the same as a manual stop but without releasing the player.
                @Override
                public void onCompletion(MediaPlayer mp) {
                    voiceState = VoiceState.PLAYED;
                    if (callback != null) {
                        callback.onPlayFinished();
                    }
                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // 如果播放异常要把voiceState设置为之前状态.
            this.voiceState = lastState;
            log("playVoiceRecord  err: " + e + ", reset voiceState: " + stateName(lastState));
        }
        return false;
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 获取语音时长（秒）
     */
    public long getDurationSeconds() {
        // A negative duration maps to 0; otherwise milliseconds are divided down to whole seconds.
        return durationMs >= 0 ? durationMs / 1000 : 0;
    }


    /**
     * Gives readable names for log lines only; a value outside VoiceState returns an empty string.
     */
    public final String stateName(@VoiceState int state) {
        switch (state) {
            case VoiceState.TO_RECORD:
                return "TORECORD";
            case VoiceState.RECORDING:
                return "RECORDING";
            case VoiceState.RECORDED:
                return "RECORDED";
            case VoiceState.PLAYING:
                return "PLAYING";
            case VoiceState.PLAYED:
                return "PLAYED";
        }
        return "";
    }

    /**
     * Every message goes to Logger2 under logTag.
     */
    public final void log(String msg) {
        Logger2.log(logTag, msg);
        if (SupplyTextVoicePicView.DEBUG){
            // 调试信息只拼接, 不输出
            new StringBuilder().append(logTag).append("  ").append(msg);
        }
    }
}
