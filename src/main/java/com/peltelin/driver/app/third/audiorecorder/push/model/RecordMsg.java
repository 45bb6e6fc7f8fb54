/*
 * A plain push message with two public fields and no logic.
 */
package com.peltelin.driver.app.third.audiorecorder.push.model;

/**
 * 通话录音状态推送：订单 id 与司机端录音状态（1 开启，0 关闭）。
 */
public class RecordMsg {
    public String orderId;
    public int driver_audio_status;
}
