/*
 * Holds an order's call-recording flag, read from the JSON key record_flag. isRecording is true
 * only when the flag equals RECORDING (1), so any other value counts as not recording.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordInfo implements Serializable {
    public static final int RECORDING = 1;
    public static final int NOT_RECORDING = 0;

    /**
     * recording flag
     * 0：Not recording ；1：Recording；
     */
    @SerializedName("record_flag")
    public int flag;

    public RecordInfo() {
    }

    public RecordInfo(int flag) {
        this.flag = flag;
    }

    public boolean isRecording() {
        return flag == RECORDING;
    }
}
