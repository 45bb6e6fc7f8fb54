/*
 * Contract for a goods card: it binds GoodsInfo, gives out the view to add to a layout, and
 * reports goods taps to a CardListener.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

import com.kf.universal.pay.sdk.method.model.GoodsInfo;

/**
 * A goods card of the pay page (a discount package, a save card, a member card).
 */
public interface ICardView {

    /** A tap on the card's goods. */
    interface CardListener {
        /**
         * Receives the goods URL and the goods type as the index.
         */
        void onGoodsClick(String url, int typeIndex);
    }

    void setCardListener(CardListener listener);

    void bindGoods(GoodsInfo goodsInfo);

    View getView();
}
