/*
 * Holds one message as pushed or listed, plus three local flags (read, played, deleted) that only
 * this class's methods change. fromPayReq builds one from a push, and prepare readies one from the
 * server for the list. needPlay, isVoiceMsg, isScreenOffMsg and isBlockMsg turn the raw fields
 * into yes/no answers. The flags are ordinary fields, so they are serialized along with the
 * message.
 */
package com.didi.sdk.business.core.msg.api.model;

import android.text.TextUtils;

import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;

import java.io.Serializable;

/**
 * A message shown on the home page and in the message box: what it says, how it is voiced, where
 * tapping it leads, when it disappears, and its local read/played/deleted state.
 */
public class HomeMsg implements Serializable {
    public String mMsgId;
    /** The signed-in driver the message was received for. */
    public String mUid;
    public int mMsgType;
    public int mMsgSubType;
    public String mTitle;
    public String mSubTitle;
    public String mText;
    public String mSubText;
    public String mH5Text;
    public String mPicUrl;
    public String mSource;
    public String mStatisticsContent;
    /** Text to speak instead of mText. */
    public String mTtsText;
    public String mVoiceUrl;
    /** 1 when the message may only be voiced while the screen is off. */
    public int mScreenOff;
    /** 1 when the message forces the driver offline. */
    public int mBlock;
    public String mPortalUrl;
    public int mPortalType;
    /** JSON with extra fields of the message. */
    public String mExtendValue;
    public long mPushTimeInSeconds;
    public long mDisappearTime;
    /** 2 once a later message cancelled this one. */
    public int mCouldCancel;
    public ActionButton mActionButton;
    public ActionButton mBottom;
    public DisappearStrategy mDisappearStrategy;
    /** The message-box tab the message was listed under. */
    public int msgTabType;

    /**
     * Local state only, never filled from server or push fields; resetState clears all three.
     */
    private boolean read;
    private boolean played;
    private boolean deleted;

    /** A button of the card: its text, link and link type. */
    public static class ActionButton implements Serializable {
        public int mType;
        public String mText;
        public String mUrl;
    }

    /** Makes an earlier message disappear: which one and how (1 = remove). */
    public static class DisappearStrategy implements Serializable {
        public int mDisappearType;
        public String mDisappearMsgId;
    }

    /** The order a message points at, read from mExtendValue. */
    public static class ExtendPayload implements Serializable {
        public String orderId;
        public String travelId;
        public int jumpType;

        /**
         * True when either id is present: an order id alone, or a travel id alone, is enough; both
         * empty or null gives false.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(orderId) || !TextUtils.isEmpty(travelId);
        }
    }

    /** A pushed driver message as a home message; null when it carries no message id. */
    public static HomeMsg fromPayReq(DriverMsgPayReq req) {
        // A push without a message id yields null, so callers must check the result before use.
        if (req == null || TextUtils.isEmpty(req.msg_id)) {
            return null;
        }
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = req.msg_id;
        // The push's numeric fields may be null; each defaults to 0, e.g. a push with no
        // portal_type gets mPortalType 0.
        msg.mMsgType = req.msg_type == null ? 0 : req.msg_type;
        msg.mMsgSubType = req.msg_sub_type == null ? 0 : req.msg_sub_type;
        msg.mTitle = req.title;
        msg.mText = req.text;
        msg.mTtsText = req.tts_text;
        // The statistics text is the push's title; fields the push doesn't carry (subtitle, voice
        // URL, buttons, uid and so on) stay null or 0.
        msg.mStatisticsContent = req.title;
        msg.mPortalUrl = req.portal_url;
        msg.mPortalType = req.portal_type == null ? 0 : req.portal_type;
        msg.mPushTimeInSeconds = req.push_time == null ? 0 : req.push_time;
        msg.mDisappearTime = req.disappear_time == null ? 0 : req.disappear_time;
        return msg;
    }

    /** Clears the local state so the message is new again (unread, unplayed). */
    public void resetState() {
        // Clears all three flags together, so a reset message is also no longer deleted.
        read = false;
        played = false;
        deleted = false;
    }

    /** Gets a message from the server ready for the list. */
    public void prepare() {
        // Only the title and text get defaults; the other strings stay null if the server left
        // them out.
        if (mTitle == null) {
            mTitle = "";
        }
        if (mText == null) {
            mText = "";
        }
    }

    public boolean isRead() {
        return read;
    }

    public void markRead() {
        read = true;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Returns the same message so a call can be chained or handed on in one expression.
     */
    public HomeMsg markDeleted() {
        deleted = true;
        return this;
    }

    public boolean isPlayed() {
        return played;
    }

    /** A message is voiced when it has a recording or text to speak. */
    public boolean needPlay() {
        // After prepare mText is never null, but an empty mText with no voice URL and no TTS text
        // still gives false; e.g. a title-only message is not voiced.
        return isVoiceMsg() || !TextUtils.isEmpty(mTtsText) || !TextUtils.isEmpty(mText);
    }

    public boolean isVoiceMsg() {
        return !TextUtils.isEmpty(mVoiceUrl);
    }

    public boolean isScreenOffMsg() {
        // Only exactly 1 counts; 0, 2 or any other value reads as an ordinary message.
        return mScreenOff == 1;
    }

    public boolean isBlockMsg() {
        return mBlock == 1;
    }
}
