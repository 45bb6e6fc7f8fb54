/*
 * Keeps one process-wide object that tracks which audio sources want focus as bits in flags.
 * requestFocusForFlag sets a bit and asks the system for focus only when no assistant bit (1 or 2)
 * was already set. releaseFocus clears a bit and abandons focus only once every bit is gone.
 * requestFocus maps navigation to transient may-duck focus and normal TTS to transient exclusive
 * focus. On API 26 and later it stores the built AudioFocusRequest so that it can be abandoned
 * later. Request results and focus changes go to optional listeners.
 */
package app.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.peltelin.driver.util.SystemServiceUtil;

import logging.Logger;

/**
 * Utility class to manage audio focus matters
 */
public class AudioFocusUtil implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Passing this as the type makes requestFocusForFlag, releaseFocus and abandonFocus return
     * without touching flags or system focus.
     */
    public static final int FOCUS_NONE = -1;

    /**
     * Values 1, 2 and 4 also act as single bits in flags; 4 is the same bit as FLAG_NORMAL_TTS.
     */
    public static final int TYPE_ASSISTANT_CARD = 1;
    public static final int TYPE_ASSISTANT_TTS = 2;
    public static final int TYPE_NORMAL_TTS = 4;

    public static final int FLAG_NORMAL_TTS = 0x4;

    public static final String TAG = "AudioFocusUtil";
    public static final int TYPE_NAVIGATION = 3;

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built object.
     */
    public static volatile AudioFocusUtil instance = null;
    /**
     * Bit set of active sources; 0 means nothing holds focus through this object.
     */
    public int flags = 0;

    /**
     * Request built on API 26+, kept so abandonFocus can pass the same object; set to null after
     * abandoning.
     */
    public AudioFocusRequest focusRequest;
    public Context appContext;
    public FocusRequestResultListener requestResultListener;
    public FocusChangeListener focusChangeListener;

    /**
     * Keeps only the application context, so the singleton does not hold on to the Activity that
     * created it.
     */
    public AudioFocusUtil(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns null for a null context; otherwise the first non-null context builds the instance
     * and any later context is ignored.
     */
    public static AudioFocusUtil getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (AudioFocusUtil.class) {
                if (instance == null) {
                    instance = new AudioFocusUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only 4, 2 and 1 have names; any other value, including TYPE_NAVIGATION 3, is printed as its
     * number.
     */
    public final String typeToString(int type) {
        if (type == TYPE_NORMAL_TTS) {
            return "NormalTTS";
        } else if (type == TYPE_ASSISTANT_TTS) {
            return "AssistantTTS";
        } else if (type == TYPE_ASSISTANT_CARD) {
            return "AssistantCard";
        } else {
            return String.valueOf(type);
        }
    }

    public final void log(String log) {
        Logger.getInstance().info(TAG, log);
    }

    /**
     * @param audioType 申请音频焦点类型
     */
    public final void requestFocus(int audioType) {
        log("requestFocus focusType=" + audioType);

        // Types other than 3 and 4, such as the assistant types 1 and 2, return here with no
        // request and no listener call.
        int focusType;
        if (audioType == TYPE_NAVIGATION) {
            focusType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
        } else if (audioType == TYPE_NORMAL_TTS) {
            focusType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
        } else {
            return;
        }

        AudioManager audioManager = (AudioManager) SystemServiceUtil.getSystemService(appContext, Context.AUDIO_SERVICE);
        // Below API 26 the stream-based call is used and no request object is stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int result = audioManager.
                    requestAudioFocus(this, AudioManager.STREAM_MUSIC, focusType);
            if (requestResultListener != null) {
                requestResultListener.onFocusRequestResult(result);
            }
        } else {
            AudioAttributes audioAttrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFocusRequest.Builder focusBuilder = FocusRequestBuilderFactory.create(focusType);
            focusBuilder.setAudioAttributes(audioAttrs)
                    .setOnAudioFocusChangeListener(this);
            // With pause-when-ducked set, the system does not duck this app itself; it reports a
            // can-duck loss to onAudioFocusChange instead.
            if (focusType == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                focusBuilder.setWillPauseWhenDucked(true);
            }
            // Replaces any earlier stored request, so abandonFocus releases only the most recent
            // one.
            focusRequest = focusBuilder.build();

            int result = audioManager.requestAudioFocus(focusRequest);
            if (requestResultListener != null) {
                requestResultListener.onFocusRequestResult(result);
            }
        }
    }

    public final void abandonFocus(int audioType) {
        log("releaseAudioFocus focusType=" + audioType + " mFocusRequest=" + focusRequest);
        if (audioType == FOCUS_NONE) {
            return;
        }

        // Before API 26 focus is abandoned by listener. Later versions abandon only if a request
        // is stored and then clear it, so a second call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AudioManager audioManager = (AudioManager) SystemServiceUtil.getSystemService(appContext, Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(this);
        } else {
            if (focusRequest != null) {
                AudioManager audioManager1 = (AudioManager) SystemServiceUtil.getSystemService(appContext, Context.AUDIO_SERVICE);
                audioManager1.abandonAudioFocusRequest(focusRequest);
                focusRequest = null;
            }
        }
    }

    /**
     * Example: flags 5 gives "[NormalTTS, ,AssistantCard,]", because 5&4 and 5&1 are set and 5&2
     * is not.
     */
    public final String flagsToString(int flags) {
        boolean isNormalTTS = (flags & FLAG_NORMAL_TTS) == FLAG_NORMAL_TTS;
        boolean isHighPriorityTTS = (flags & TYPE_ASSISTANT_TTS) == TYPE_ASSISTANT_TTS;
        boolean isNative = (flags & TYPE_ASSISTANT_CARD) == TYPE_ASSISTANT_CARD;

        return "[" +
                (isNormalTTS ? "NormalTTS," : " ,") +
                (isHighPriorityTTS ? "AssistantTTS," : " ,") +
                (isNative ? "AssistantCard," : "") +
                "]";
    }

    public void setFocusRequestListener(FocusRequestResultListener listener) {
        this.requestResultListener = listener;
    }

    /**
     * Example from flags 0: (4,4) requests exclusive focus and flags becomes 4. Then (3,1)
     * requests may-duck focus and flags becomes 5. Then (4,2) makes no request, because bit 1 was
     * already set, and flags becomes 7.
     */
    public void requestFocusForFlag(int type, int flag) {
        if (type == FOCUS_NONE) {
            return;
        }
        int oldFlags = this.flags;
        this.flags |= flag;
        // Checked against the old flags, so the call that first sets an assistant bit still
        // requests focus.
        boolean isProcessedByAssistant = isAssistantFlagSet(oldFlags);
        // A flag other than 1, 2 or 4 is added to flags but requests nothing.
        if (flag == TYPE_ASSISTANT_CARD || flag == TYPE_ASSISTANT_TTS) {
            log("requestFocusForAssistant maskFlag=" + flag + "flag=" + this.flags + " assistantCardFocus=" + isProcessedByAssistant);
            if (!isProcessedByAssistant) {
                requestFocus(type);
            }
        } else if (flag == FLAG_NORMAL_TTS && !isProcessedByAssistant) {
            requestFocus(type);
        }
        log("requestFocus maskFlag=" + typeToString(flag) + "flag=" + flagsToString(this.flags) + " assistantCardFocus=" + isProcessedByAssistant);
    }

    public void releaseFocus(int type, int flag) {
        log("releaseFocus maskFlag=" + typeToString(flag) + "flag=" + flagsToString(this.flags) + "audioType=" + type);

        // With no bits left there is nothing to clear or abandon.
        if (this.flags == 0) {
            // 全都删掉了就直接返回
            return;
        }

        if (type == FOCUS_NONE) {
            return;
        }
        // Example: flags 5, releasing flag 4 leaves 1 and keeps focus. Releasing flag 1 then
        // leaves 0 and abandons focus for the given type.
        this.flags = this.flags & ~flag;

        if (this.flags == 0) {
            abandonFocus(type);
        }
    }

    /**
     * Passes the system's raw focus-change code on unchanged, if a listener is set.
     */
    @Override
    public void onAudioFocusChange(int i) {
        if (focusChangeListener != null) {
            focusChangeListener.onAudioFocusChange(i);
        }
    }

    public void setFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    /**
     * True if bit 1 or bit 2 is set; for example 4 gives false and 6 gives true.
     */
    public final boolean isAssistantFlagSet(int flags) {
        boolean isHighPriorityTTS = (flags & TYPE_ASSISTANT_CARD) == TYPE_ASSISTANT_CARD;
        boolean isNative = (flags & TYPE_ASSISTANT_TTS) == TYPE_ASSISTANT_TTS;
        return isHighPriorityTTS || isNative;
    }

    public interface FocusRequestResultListener {
        void onFocusRequestResult(int result);
    }

    public interface FocusChangeListener {
        void onAudioFocusChange(int i);
    }

}
