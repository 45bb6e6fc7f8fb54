/*
 * Serializable, so a notice can travel in a Bundle or an Intent. The fields are boxed Longs, so
 * any of them may be null.
 */
package com.didi.sdk.business.core.home.api.model;

import java.io.Serializable;

/**
 * 日历提醒：标题、描述，开始时间、持续时长与提醒时间（秒）
 */
public class CalendarNoticeInfo implements Serializable {
    public String title;
    public String description;
    public Long startTime;
    public Long duration;
    public Long remindTime;
}
