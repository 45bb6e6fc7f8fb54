/*
 * String tags that name pages, plus a member-less marker annotation for flagging such tags.
 */
package s4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面的名字
 *
 */
public class PageNames {

    public static final String mainPage = "main_page";                        // 首页
    public static final String departureConfirmPage = "departure_confirm_page"; // 确认页
    public static final String waitRspPage = "wait_rsp_page";                 // 等待应答
    public static final String passengerShareTrackPage = "passenger_share_track_page"; // 分享位置


    /**
     * SOURCE retention drops the annotation at compile time, so it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageTag {

    }
}
