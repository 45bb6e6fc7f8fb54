/*
 * Single callback for a pay-method tap, receiving the row index and the tapped item.
 */
package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

/**
 * A tap on a pay method of the pay page, with its index in the list.
 */
public interface OnPayMethodClickListener {
    void onPayMethodClick(int index, UniversalPayItemModel payItem);
}
