/*
 * Mutable settings for an event voting popup: listener, close behavior, auto-close delays, display
 * flags and event identifiers. Callers set the fields one by one, and toString summarizes most of
 * them.
 */
package gq;

import com.didi.sdk.keyreport.tools.ConfigUtils;
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialog;

import java.util.HashMap;

public class EventVoteParams {
    public static final int VOTE_SINGLE = 1;
    public static final int VOTE_MULTI = 2;

    public PopupDialog.Listener listener;
    public boolean isCloseTouchOutside;
    /**
     * Defaults to true, so callers must opt out of automatic closing.
     */
    public boolean isAutoClose = true;
    public int naviStatus;

    public String eventId;
    public int subId;
    public int type;

    public boolean isNightMode = false;
    public boolean useHaitunNewStyle;

    /**
     * Fixed defaults for the auto-close delays; the unit is not set here.
     */
    public int windowAutoCloseTime = 10;
    public int windowDetailAutoCloseTime = 20;
    /**
     * Unlike the fixed defaults above, this value is read from ConfigUtils for each new instance.
     */
    public int windowVideoAutoCloseTime = ConfigUtils.getVideoAutoCloseTime();

    /**
     * Optional extra key/value attributes; null unless a caller sets them.
     */
    public HashMap<String, String> extraAttrs;
    /** Handed to the listener when the popup closes. */
    public Object dismissData;

    public String thumbnail;

    /**
     * Defaults to true.
     */
    public boolean autoDismissWhenGotoEventDetailPage=true;


    public boolean isAutoShow=false;
    public boolean isShowAvoidButton=false;
    public int eventIconIndex;

    public boolean isSupportUserEXP=false;
    public boolean isShowBarrage=false;
    public boolean isSupportQuickComment=false;
    public boolean isShowLoading=false;

    /**
     * Two flags declared on one line, both false by default.
     */
    public boolean isShowLoading2=false,isShowFloat=false;

    @Override
    public String toString() {
        // Leaves out dismissData, isShowLoading, isShowLoading2 and isShowFloat. Some labels
        // differ from the field names, such as navi_status for naviStatus and omageAttrs for
        // extraAttrs.
        return "EventVoteParams{" +
                "listener=" + listener +
                ", isCloseTouchOutside=" + isCloseTouchOutside +
                ", isAutoClose=" + isAutoClose +
                ", navi_status=" + naviStatus +
                ", eventId='" + eventId + '\'' +
                ", subId=" + subId +
                ", type=" + type +
                ", isNightMode=" + isNightMode +
                ", useHaitunNewStyle=" + useHaitunNewStyle +
                ", window_autoclose_time=" + windowAutoCloseTime +
                ", window_detail_autoclose_time=" + windowDetailAutoCloseTime +
                ", window_video_autoclose_time=" + windowVideoAutoCloseTime +
                ", omageAttrs=" + extraAttrs +
                ", thumbnail='" + thumbnail + '\'' +
                ", autoDismissWhenGotoEventDetailPage=" + autoDismissWhenGotoEventDetailPage +
                ", isAutoShow=" + isAutoShow +
                ", isShowAvoidButton=" + isShowAvoidButton +
                ", eventIconIndex=" + eventIconIndex +
                ", isSupportUserEXP=" + isSupportUserEXP +
                ", isShowBarrage=" + isShowBarrage +
                ", isSupportQuickComment=" + isSupportQuickComment +
                '}';
    }
}
