/*
 * Shows a voice message row with a title, unread marker, push time and a Speaker widget that plays
 * or reloads the message audio. Each holder owns a VoicePlayer and an AudioPlayerState created in
 * initViews; VoiceCallback, given to the player, forwards any loaded or downloaded bytes to the
 * state object, and AdapterRefresher, registered on the state object, refreshes the whole adapter.
 * Because that refresh rebinds every row, bind is where each speaker animation is matched to
 * whether VoiceTaskManager holds a task for its message.
 */
package l80;

import android.view.View;

import com.didi.sdk.business.api.AudioApi;
import com.didi.sdk.business.core.msg.api.config.MsgViewFactory;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayerState;
import com.didi.sdk.foundation.msg_audio_player.PlayStateListener;
import com.didi.sdk.foundation.msg_audio_player.VoiceCache;
import com.didi.sdk.foundation.msg_audio_player.VoiceLoadCallback;
import com.didi.sdk.foundation.msg_audio_player.VoicePlayer;
import com.didi.sdk.foundation.msg_audio_player.VoiceTaskManager;
import com.didi.sdk.tools.utils.TimeUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.message.widgets.Speaker;
import app.homemsg.HomeMsgHelper;

public class VoiceMsgViewHolder extends BaseMsgViewHolder {

    public KfTextView titleText;
    public KfTextView pushTimeText;
    public Speaker speaker;

    public VoiceCallback playerCallback;
    private VoicePlayer audioPlayer;

    private AudioPlayerState audioDownloader;
    public AdapterRefresher playerListener;

    public VoiceMsgViewHolder(View rootView, MsgViewFactory.MsgCallback callback) {
        super(rootView, callback);
    }

    @Override
    public void initViews() {
        titleText = rootView.findViewById(R.id.tv_titlebar_title);
        pushTimeText = rootView.findViewById(R.id.push_time);
        readStatusView = rootView.findViewById(R.id.readStatusIv);
        // initViews runs from the base constructor while these fields are still null; the checks
        // stop a later call from replacing the player or state object.
        if (audioPlayer == null) {
            playerCallback = new VoiceCallback();
            audioPlayer = new VoicePlayer(playerCallback);
        }
        if (audioDownloader == null) {
            audioDownloader = new AudioPlayerState();
            playerListener = new AdapterRefresher();
            // State changes reported to this listener refresh the whole adapter.
            audioDownloader.setStateListener(playerListener);
        }
        speaker = rootView.findViewById(R.id.speaker);
        super.initViews();
    }

    @Override
    public void bind(final HomeMsg msg, int msgTab) {
        super.bind(msg, msgTab);
        if (!TextUtil.isEmpty(msg.mTitle)) {
            titleText.setText(msg.mTitle);
            titleText.setVisibility(View.VISIBLE);
            readStatusView.setVisibility(msg.isRead() ? View.GONE : View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        showPushTime(msg.mPushTimeInSeconds);

        // A new callback is set on each bind and captures the final msg, so reload and play act on
        // the message currently bound.
        speaker.setSpeaker(
                new Speaker.Callback() {
                    @Override
                    public void onReload() {
                        // Clears the cached audio for this URL before downloading it again under
                        // the message id.
                        VoiceCache.getInstance().remove(msg.mVoiceUrl);
                        audioDownloader.download(msg.mMsgId,msg.mVoiceUrl);
                    }

                    @Override
                    public void onPlay() {
                        audioPlayer.playWithExtInfo(msg.mMsgId,msg.mVoiceUrl, HomeMsgHelper.resolveMsgType(msg),msg.mStatisticsContent);
                    }
                }
        );

        String key = VoiceTaskManager.getInstance().joinKeys(msg.mMsgId,msg.mVoiceUrl);

        // keep the speaker animation in step with the voice task of this message
        if (VoiceTaskManager.getInstance().hasId(key)) {
            // The checks avoid restarting an animation already running or stopping one already
            // idle.
            if (!speaker.isAnimating()) {
                speaker.startAnimation();
            }
        } else {
            if (speaker.isAnimating()) {
                speaker.stopAnimation();
            }
        }
    }

    public final void showPushTime(long pushTime) {
        // Seconds become milliseconds for formatting; zero or negative hides the time.
        if (pushTime > 0) {
            pushTimeText.setVisibility(View.VISIBLE);
            pushTimeText.setText(TimeUtil.formatTime(pushTime * 1000, "MM月dd日 HH:mm"));
        } else {
            pushTimeText.setVisibility(View.GONE);
        }
    }


    /**
     * 语音下载回调
     */
    private class VoiceCallback implements VoiceLoadCallback {

        /**
         * Loaded and downloaded audio take the same path: the bytes, ids, priority type and portal
         * URL go straight to playData.
         */
        @Override
        public void onLoaded(String url, String msgId, byte[] audioData, @AudioApi.Priority int type, String portalUrl) {
            audioDownloader.playData(audioData, msgId, url, type, portalUrl);
        }

        @Override
        public void onDownloaded(String url, String msgId, byte[] audioData, @AudioApi.Priority int type, String portalUrl) {
            audioDownloader.playData(audioData, msgId, url, type, portalUrl);
        }
    }

    /**
     * 播放状态监听器
     */
    private class AdapterRefresher implements PlayStateListener {

        @Override
        public void onStateChanged() {
            // getBindingAdapter is null while the holder is not bound; otherwise the refresh
            // rebinds all rows, resyncing every speaker animation.
            if (getBindingAdapter() != null) {
                getBindingAdapter().notifyDataSetChanged();
            }
        }
    }
}
