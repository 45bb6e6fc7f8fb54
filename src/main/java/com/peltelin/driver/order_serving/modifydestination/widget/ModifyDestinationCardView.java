/*
 * Inflates the card layout into itself, adds itself to the given container in a hidden state, and
 * forwards agree and reject clicks to the presenter. The presenter then calls showRequest to fill
 * and reveal the card. Later it calls dismissView to lock the buttons and dismissCard to hide it.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

/**
 * 修改目的地卡片：新目的地、倒计时、同意/拒绝
 */
public class ModifyDestinationCardView extends FrameLayout implements IModifyDestinationCardView {

    public final TextView destView;
    public final TextView leftTimeView;
    public final View agreeButton;
    public final View rejectButton;

    public ModifyDestinationCardView(Context context, ViewGroup container, ModifyDestinationPresenterHolder holder) {
        super(context);
        inflate(context, R.layout.hh_main_modify_destination_card, this);
        destView = findViewById(R.id.modify_dest_address);
        leftTimeView = findViewById(R.id.modify_dest_left_time);
        agreeButton = findViewById(R.id.modify_dest_agree);
        rejectButton = findViewById(R.id.modify_dest_reject);
        agreeButton.setOnClickListener(v -> holder.presenter().onAgreeClick());
        rejectButton.setOnClickListener(v -> holder.presenter().onRejectClick());
        // Starts hidden; only showRequest makes it visible.
        setVisibility(GONE);
        container.addView(this);
    }

    /**
     * 卡片创建时 presenter 还未创建，点击时再取
     */
    public interface ModifyDestinationPresenterHolder {
        ModifyDestinationPresenter presenter();
    }

    @Override
    public void showRequest(RequestModifyDestinationModel model) {
        // Falls back to destAddress when the push had no dest_name; when both are null the text is
        // empty. Both buttons are enabled again in case an earlier reply disabled them.
        destView.setText(model.destName != null ? model.destName : model.destAddress);
        agreeButton.setEnabled(true);
        rejectButton.setEnabled(true);
        setVisibility(VISIBLE);
    }

    @Override
    public void updateLeftTime(int seconds) {
        leftTimeView.setText(getContext().getString(R.string.hh_main_modify_dest_left_time, seconds));
    }

    @Override
    public void dismissView() {
        // Only disables the buttons; the card stays visible until dismissCard is called.
        agreeButton.setEnabled(false);
        rejectButton.setEnabled(false);
    }

    @Override
    public void dismissCard() {
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }
}
