// Stand-in for the voice-message player: plays one message's audio URL at a time with MediaPlayer.
package com.didi.sdk.foundation.msg_audio_player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;

import java.io.IOException;

public class MsgAudioPlayer {
    private static final String TAG = "MsgAudioPlayer";
    private static final MsgAudioPlayer INSTANCE = new MsgAudioPlayer();

    private MediaPlayer player;
    private String playingMsgId;

    public static MsgAudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Stops whatever plays and starts the message's audio. */
    public synchronized void play(String msgId, String voiceUrl, Integer priority, String statisticsContent) {
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }
        clear();
        MediaPlayer p = new MediaPlayer();
        p.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        try {
            p.setDataSource(voiceUrl);
        } catch (IOException | RuntimeException e) {
            AppLogger.getInstance().warn(TAG, "cannot play " + msgId + ": " + e.getMessage());
            p.release();
            return;
        }
        p.setOnPreparedListener(MediaPlayer::start);
        p.setOnCompletionListener(mp -> clear());
        p.setOnErrorListener((mp, what, extra) -> {
            clear();
            return true;
        });
        player = p;
        playingMsgId = msgId;
        p.prepareAsync();
    }

    public synchronized String getPlayingMsgId() {
        return playingMsgId;
    }

    /** Stops and releases the player. */
    public synchronized void clear() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingMsgId = null;
    }
}
