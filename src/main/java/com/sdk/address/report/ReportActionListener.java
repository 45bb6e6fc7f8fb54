/*
 * Callback with one method each for a confirm and a cancel choice.
 */
package com.sdk.address.report;

/**
 * 确认、取消的点击回调
 */
public interface ReportActionListener {

    void onConfirm();

    void onCancel();
}
