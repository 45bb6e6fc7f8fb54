/*
 * Feeds a RecyclerView of fee rows, one UniversalTopAreaView per TotalFeeItem, from the adapter's
 * own copy of the list. bindCard and updateItems redraw every row. setCouponType, setArrivalType
 * and setShowConfirmArrivalStyle only store a value, so it takes effect at the next bind. Taps on
 * a row's check box or body are published as intents to the subject, and they are dropped while no
 * subject is set.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent;
import com.kf.universal.pay.onecar.view.onecar.ICardView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * The fee rows above the pay page's channels: each in a top-area row (an arrow when it has a
 * page, the goods card in the coupon row); a row's check box or page is published to the
 * presenter.
 */
public class UniversalTopAreaAdapter extends RecyclerView.Adapter<UniversalTopAreaAdapter.Holder> {
    private final Context context;
    /**
     * The adapter copies the caller's list, so later changes to that list reach the rows only
     * through updateItems.
     */
    private final List<UniversalViewModel.TotalFeeItem> items = new ArrayList<>();
    private PublishSubject<UniversalMainPayIntent> publishSubject;
    private ICardView cardView;
    private int cardType;
    private boolean showConfirmArrivalStyle;
    /**
     * These hold the check states of the two selectable rows: 2 means checked, and any other value
     * means unchecked. Both start at 1, so both boxes begin unchecked.
     */
    private int couponType = 1;
    private int arrivalType = 1;

    public UniversalTopAreaAdapter(Context context, List<UniversalViewModel.TotalFeeItem> list) {
        this.context = context;
        items.addAll(list);
    }

    public void setPublishSubject(PublishSubject<UniversalMainPayIntent> subject) {
        publishSubject = subject;
    }

    public void bindCard(ICardView cardView, int type) {
        this.cardView = cardView;
        this.cardType = type;
        notifyDataSetChanged();
    }

    public void setShowConfirmArrivalStyle(boolean show) {
        showConfirmArrivalStyle = show;
    }

    public void updateItems(List<UniversalViewModel.TotalFeeItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** 2: the coupon (fee 119) is used. */
    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    /** 2: the arrival deduction (fee 177) is used. */
    public void setArrivalType(int arrivalType) {
        this.arrivalType = arrivalType;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UniversalTopAreaView view = new UniversalTopAreaView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final UniversalViewModel.TotalFeeItem item = items.get(position);
        UniversalTopAreaView view = holder.view;
        boolean coupon = item.feeType == UniversalViewModel.TotalFeeItem.FEE_CODE_119;
        // A row gets an arrow when it has a fee URL. It gets its card area only if it is the
        // coupon row and a card has been bound.
        view.bindTotalFee(item, !TextUtils.isEmpty(item.feeUrl), coupon && cardView != null);
        // Recycled rows may still hold the card from another position, so the content is cleared
        // before the coupon row adds the card back.
        view.clearContent();
        if (coupon && cardView != null) {
            view.setContent(cardView.getView());
        }
        // The 177 row follows arrivalType and the coupon row follows couponType. For example,
        // setArrivalType(2) followed by a rebind checks the 177 row.
        if (item.feeType == UniversalViewModel.TotalFeeItem.FEE_CODE_177) {
            view.setCheckboxSelected(arrivalType == 2);
        } else if (coupon) {
            view.setCheckboxSelected(couponType == 2);
        }
        // In confirm-arrival style only the 177 row's item layout stays visible; otherwise every
        // row's layout is visible.
        view.setItemLayoutVisible(!showConfirmArrivalStyle || item.feeType == UniversalViewModel.TotalFeeItem.FEE_CODE_177);
        view.setCheckboxOnClickListener(v -> {
            if (publishSubject != null) {
                // The intent asks for the opposite of the item's isSelected flag, not of the box
                // as drawn. The item itself is not changed here, so the row shows the new state
                // only after updateItems, or after a new selection type and a rebind.
                publishSubject.onNext(new UniversalMainPayIntent.CheckBoxClick(item.feeType, !item.isSelected));
            }
        });
        view.setOnClickListener(v -> {
            // Rows without a fee URL ignore taps on their body.
            if (publishSubject != null && !TextUtils.isEmpty(item.feeUrl)) {
                publishSubject.onNext(new UniversalMainPayIntent.OnExplainViewClick(item.feeUrl));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final UniversalTopAreaView view;

        Holder(UniversalTopAreaView view) {
            super(view);
            this.view = view;
        }
    }
}
