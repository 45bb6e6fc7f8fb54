/*
 * Receives pushed home messages, filters out those consumed by a disappear strategy, stores the
 * rest in the HomeMsgDb singleton and plays them as voice or TTS through the MsgSdk listener. The
 * path is onMsgReceived, then checkDisappear, whose callback feeds handleResult; handleResult
 * writes the message and posts handleMsg to the main thread. handleMsg plays the message via
 * dispatchMsg and may end work for block messages. All members are static and share only
 * constants, and reads of cached messages are gated by the BusinessContext access guard.
 */
package app.homemsg;

import app.msg.router.HomeMsgRouter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.business.api.BusinessContext;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

import java.util.List;

import draranex.MsgItemStats;

import org.json.JSONObject;

import homemsg.DetectCallback;
import msgsdk.MsgCheckManager;
import msgsdk.MsgSdk;

public class HomeMsgHelper {

    public static final String logPrefix = "MsgHelper -> ";

    public interface ValueCallback<T> {
        void onValue(@NonNull T value);
    }

    /**
     * Gets true when a disappear strategy consumed the message, in which case handleResult neither
     * stores nor plays it.
     */
    public interface DisappearCallback {
        void onResult(boolean isDisappeared);
    }

    public final static String FORCE_OFFLINE_KEY = "driver_force_offline";
    public final static String EVENT_TYPE_KEY = "event_type";

    /**
     * 获取首页缓存的消息。
     */
    public static List<HomeMsg> getCachedMsgs() {
        // Gives null, not an empty list, while the access guard denies access, so callers must
        // check for null.
        return BusinessContext.getInstance().getAccessGuard().isAccessible() ? HomeMsgDb.getCachedMsgs() : null;
    }

    /**
     * 获取缓存的消息的数量。
     */
    public static int getCachedMsgCount() {
        // Returns 0 while the access guard denies access.
        return BusinessContext.getInstance().getAccessGuard().isAccessible() ? HomeMsgDb.getCachedMsgCount() : 0;
    }

    /**
     * Marks every message in the list as deleted in the store, skipping ones already flagged; a
     * null or empty list does nothing.
     */
    public static void processMsgs(List<HomeMsg> msgs) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        for (HomeMsg msg : msgs) {
            if (msg.isDeleted()) {
                continue;
            }
            deleteMsg(msg);
        }
    }

    public static void dispatchMsg(HomeMsg msg) {
        // A listener that exists but is disabled suppresses playback; a missing listener does not
        // return here and only makes the play calls below do nothing.
        if (MsgSdk.getInstance().getListener() != null && !MsgSdk.getInstance().getListener().isEnabled()) {
            return;
        }
        // Only messages that need playing and have not been played yet go on.
        if (!msg.needPlay() || msg.isPlayed()) {
            return;
        }
        // The checker can block the message based on whether it is a screen-off message.
        if (MsgCheckManager.getInstance().getChecker().shouldBlock(msg.isScreenOffMsg())) {
            return;
        }

        int voiceType = resolveMsgType(msg);
        // Voice messages play their URL and never fall through to the TTS path.
        if (msg.isVoiceMsg()) {
            // 语音消息
            if (MsgSdk.getInstance().getListener() != null) {
                MsgSdk.getInstance().getListener().playVoice(msg.mMsgId, msg.mVoiceUrl, voiceType, msg.mStatisticsContent);
            }
            return;
        }

        // tts 消息
        String ttsText = TextUtil.isEmpty(msg.mTtsText) ? msg.mText : msg.mTtsText;

        // The TTS text is mTtsText, or mText when mTtsText is empty.
        if (MsgSdk.getInstance().getListener() != null) {
            MsgSdk.getInstance().getListener()
                    .playTts(ttsText, voiceType, msg.mMsgId, msg.mStatisticsContent);
        }
    }

    /**
     * 从本地数据库中读取消息。
     */
    public static List<HomeMsg> loadAllMsgs() {
        // Unlike getCachedMsgs, this reads regardless of the access guard; the guard state is only
        // logged.
        AppLogger.getInstance().logWithTag(logPrefix, "isAccessible: " + BusinessContext.getInstance().getAccessGuard().isAccessible());
        return HomeMsgDb.loadAllMsgs();
    }

    /**
     * 播放消息，并处理强制下线。
     */
    public static void handleMsg(HomeMsg msg) {
        dispatchMsg(msg);
        // Force-offline handling runs after playback is dispatched, and only for block messages.
        if (msg.isBlockMsg()) {
            handleForceOffline(msg);
        }
    }

    public static void routeMsg(Context context, HomeMsg msg, int type) {
        HomeMsgRouter.dispatchByType(context, msg, type);
    }

    /**
     * 收到服务器推送消息。
     */
    public static void onMsgReceived(HomeMsg msg) {
        // A null message is logged and dropped.
        if (msg == null) {
            AppLogger.getInstance().log(logPrefix + "Cancel handlerHomeMsgReceived. (msg is null)");
            return;
        }
        // Message state is reset first; a message of type -999 then gets the current clock seconds
        // as its push time.
        msg.resetState();
        // 类型为 -999 的消息以当前时间作为推送时间
        if (msg.mMsgType == -999) {
            msg.mPushTimeInSeconds = TimeSource.getInstance().getClock().currentSeconds();
        }
        AppLogger.getInstance().log(logPrefix + "handlerHomeMsgReceived: " + msg.mMsgId + ", " + msg.mMsgType + ", " + msg.mMsgSubType + ", " + msg);

        // The callback can arrive on the async thread used by checkDisappear, so handleResult
        // moves playback to the main thread.
        checkDisappear(msg, (boolean disappeared) -> handleResult(msg, disappeared));
    }

    public static void handleResult(HomeMsg msg, boolean disappeared) {

        // Messages consumed by a disappear strategy are neither stored nor played.
        if (disappeared) {
            return;
        }

        // 权限提示消息延迟写入
        if ("kfdriver_location_permission_home_msg".equals(msg.mSource) ||
                "hh_home_float_permission_home_msg".equals(msg.mSource)) {
            // The two permission-prompt sources are inserted through DeleteMsgTask with a 500L
            // delay, while all others are inserted at once; playback below is posted either way,
            // so it can start before the delayed write.
            Schedulers.postDelayed(new DeleteMsgTask(msg), 500L);
        } else {
            HomeMsgDb.getInstance().insertMsg(msg);
        }

        // Playback always goes to the main thread, whatever thread the caller is on.
        Schedulers.runOnMain(() -> handleMsg(msg));

    }

    public static void checkDisappear(HomeMsg msg, DisappearCallback callback) {
        final HomeMsg.DisappearStrategy strategy = msg.mDisappearStrategy;
        // Without a strategy, or with an empty target id, the callback fires synchronously with
        // false.
        if (strategy == null) {
            callback.onResult(false);
            return;
        }
        if (TextUtil.isEmpty(strategy.mDisappearMsgId)) {
            callback.onResult(false);
            return;
        }
        // Type 1 messages report an item switch to stats before the async lookup.
        if (msg.mMsgType == 1) {
            MsgItemStats.reportItemSwitch("homeV2", msg.mStatisticsContent);
        }
        // The lookup runs off the caller's thread, so the callback then arrives asynchronously.
        Schedulers.runAsync(() -> handleDisappear(strategy, msg, callback));
    }

    public static void handleForceOffline(HomeMsg msg) {
        // The force-offline flag lives in the JSON extend value; an empty value means no action.
        if (TextUtil.isEmpty(msg.mExtendValue)) {
            return;
        }
        // Malformed JSON and any exception from the listener calls are caught and ignored.
        try {
            JSONObject jsonObject = new JSONObject(msg.mExtendValue);
            // Only driver_force_offline equal to 1 goes on, and a missing key counts as 0; for
            // example, {"driver_force_offline":1} passes and {"driver_force_offline":2} returns.
            int forceOffline = jsonObject.optInt(FORCE_OFFLINE_KEY, 0);
            if (forceOffline != 1) {
                return;
            }
            if (MsgSdk.getInstance().getListener() == null) {
                return;
            }
            // When isApolloOpen() is true, endOff is called directly; otherwise the listener's
            // isEndOffEnabled() must also return true.
            if (DetectCallback.INSTANCE.isApolloOpen()) {
                // apollo 打开状态
                AppLogger.getInstance().log(HomeMsgHelper.logPrefix + "apollo open endOff by block msg.");
                MsgSdk.getInstance().getListener().endOff(jsonObject);
            } else {
                if (MsgSdk.getInstance().getListener().isEndOffEnabled()) {
                    AppLogger.getInstance().log(HomeMsgHelper.logPrefix + "apollo close endOff by block msg.");
                    MsgSdk.getInstance().getListener().endOff(jsonObject);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the read state of a local message (type -999) in the store.
     */
    public static void onMsgRead(HomeMsg msg) {
        HomeMsgDb.getInstance().updateMsg(msg);
    }

    public static void deleteMsg(HomeMsg msg) {
        // A null message is ignored; otherwise the result of markDeleted is written back with
        // updateMsg rather than removed with deleteMsg.
        if (msg != null) {
            HomeMsgDb.getInstance()
                    .updateMsg(msg.markDeleted());
        }
    }

    /**
     * Maps the message type to a voice type: null or unknown types give 1, type 1 gives 4, type 2
     * gives 3, and type 0 gives 4 only for screen-off messages, else 1.
     */
    public static int resolveMsgType(HomeMsg msg) {
        int voiceType = 1;
        if (msg == null) {
            return voiceType;
        }
        switch (msg.mMsgType) {
            case 0:
                if (msg.isScreenOffMsg()) {
                    voiceType = 4;
                }
                break;
            case 1:
                voiceType = 4;
                break;
            case 2:
                voiceType = 3;
                break;
            default:
                break;
        }
        return voiceType;
    }

    public static void handleDisappear(HomeMsg.DisappearStrategy strategy, HomeMsg msg, DisappearCallback callback) {
        // Finds the earlier message the strategy targets; disappear type 1 deletes it, type 2 sets
        // mCouldCancel to 2 and saves it, and any other type leaves it unchanged.
        HomeMsg originMsg = HomeMsgDb.findMsgById(strategy.mDisappearMsgId);
        if (originMsg != null) {
            switch (strategy.mDisappearType) {
                case 1:
                    HomeMsgDb.getInstance().deleteMsg(originMsg);
                    break;
                case 2:
                    originMsg.mCouldCancel = 2;
                    HomeMsgDb.getInstance().updateMsg(originMsg);
                    break;
                default:
                    break;
            }
            AppLogger.getInstance().logWithTag(logPrefix, "handleMsgDisappear msgId = " + msg.mMsgId);
        }
        // Reports true even when the target is not found, so any message with a non-empty
        // disappear id is always dropped by handleResult.
        callback.onResult(true);
    }
}
