/*
 * Goods card drawn as a single text view. bindGoods keeps the goods and shows its title plus
 * price. The click listener, set once in the constructor, reports the kept goods' URL and type to
 * the card listener.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kf.universal.pay.sdk.method.model.GoodsInfo;

/**
 * A goods card: the goods' title and price; a tap opens its page.
 */
public class UniversalPayDiscountPackageView extends TextView implements ICardView {
    private CardListener listener;
    private GoodsInfo goods;

    public UniversalPayDiscountPackageView(Context context) {
        super(context);
        setOnClickListener(v -> {
            // Taps made before bindGoods, or while no listener is set, are ignored.
            if (listener != null && goods != null) {
                listener.onGoodsClick(goods.url, goods.type);
            }
        });
    }

    @Override
    public void setCardListener(CardListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindGoods(GoodsInfo goodsInfo) {
        goods = goodsInfo;
        // A null price shows the title alone. Otherwise a space joins the two, so title "Pack"
        // with price "9.9" shows "Pack 9.9".
        setText(goodsInfo.title + (goodsInfo.price == null ? "" : " " + goodsInfo.price));
    }

    @Override
    public View getView() {
        return this;
    }
}
