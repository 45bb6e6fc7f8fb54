package com.didi.sdk.business.core.home.api.model;

import java.io.Serializable;

/**
 * 日历提醒：标题、内容与提醒时间
 */
public class CalendarNoticeInfo implements Serializable {
    public String title;
    public String content;
    public long startTime;
    public long endTime;
}
