package com.didi.sdk.business.core.broadorder.view.show;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.broadorder.BroadOrderStriver;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.model.PkFailedReason;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.business.core.broadorder.view.BroadOrderViewModel;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderGrabButton;
import com.didi.sdk.business.core.broadorder.view.view.PkResultDialogFragment;
import com.peltelin.driver.R;

/**
 * 抢单展示页：显示当前播单（起点、终点）、倒计时、抢单与不接单按钮；抢到交给订单模块后关闭，没抢到显示 PK 结果，
 * 拒单、倒计时结束或订单取消时关闭。
 */
public class BroadGrabOrderShowFragment extends Fragment implements IBroadOrderCache.IOnBroadOrderResultListener {
    public static final String PK_RESULT_TAG = "PkResultDialogFragment";

    // results come from the push threads: the page handles them on the main thread
    private final Handler main = new Handler(Looper.getMainLooper());
    private BroadOrderViewModel viewModel;
    private TextView countDownView;
    private TextView stateView;
    private BroadOrderGrabButton grabButton;
    private View refuseButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hh_broadorder_grab_show, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(BroadOrderViewModel.class);
        viewModel.init(new BroadOrderStriver());
        BroadOrder order = viewModel.orderCache.getOrder();
        if (order == null) {
            close();
            return;
        }
        ((TextView) view.findViewById(R.id.broad_order_id)).setText(getString(R.string.hh_broadorder_order_id, order.getOrderId()));
        ((TextView) view.findViewById(R.id.broad_order_from)).setText(order.mFromAddr);
        ((TextView) view.findViewById(R.id.broad_order_to)).setText(order.mToAddr);
        countDownView = view.findViewById(R.id.broad_order_count_down);
        stateView = view.findViewById(R.id.broad_order_state);
        grabButton = view.findViewById(R.id.broad_order_grab);
        refuseButton = view.findViewById(R.id.broad_order_refuse);
        grabButton.bindSuspension(order.grabButtonSuspension);
        grabButton.setOnClickListener(v -> {
            setActionsEnabled(false);
            stateView.setText(R.string.hh_broadorder_grabbing);
            viewModel.startGrabOrder(null);
        });
        refuseButton.setOnClickListener(v -> {
            viewModel.rejectOrder(false);
            close();
        });
        viewModel.orderCache.addListener(this);
        viewModel.startCountDown(new BroadOrderViewModel.CountDownListener() {
            @Override
            public void onTick(long third, String content) {
                countDownView.setText(getString(R.string.hh_broadorder_count_down, third) + (content == null ? "" : content));
            }

            @Override
            public void onFinish() {
                // the offer ran out without an answer: it is given up as an automatic refusal
                viewModel.rejectOrder(true);
                close();
            }
        });
    }

    @Override
    public void onDestroyView() {
        main.removeCallbacksAndMessages(null);
        if (viewModel != null) {
            viewModel.orderCache.removeListener(this);
            viewModel.cancelCountDown();
        }
        super.onDestroyView();
    }

    private void setActionsEnabled(boolean enabled) {
        grabButton.setEnabled(enabled);
        refuseButton.setEnabled(enabled);
    }

    private void onMain(Runnable r) {
        main.post(() -> {
            if (isAdded()) {
                r.run();
            }
        });
    }

    @Override
    public void onOrderStrived(BroadOrderStriveResult result) {
        onMain(() -> stateView.setText(R.string.hh_broadorder_strived));
    }

    @Override
    public void onStriveSucceed(BroadOrderStriveResult result) {
        // the order module has taken the order over and opens its serving page
        onMain(() -> {
            viewModel.reset();
            close();
        });
    }

    @Override
    public void onStriveFailed(BroadOrderStriveResult result) {
        onMain(() -> showPkResult(result));
    }

    private void showPkResult(BroadOrderStriveResult result) {
        stateView.setText(R.string.hh_broadorder_pk_failed);
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo();
        info.title = TextUtils.isEmpty(result.mMessage) ? getString(R.string.hh_broadorder_pk_failed) : result.mMessage;
        DialogServiceProvider.DialogInfo.DialogButtonInfo ok = new DialogServiceProvider.DialogInfo.DialogButtonInfo();
        ok.text = getString(R.string.hh_broadorder_pk_ok);
        info.button.add(ok);
        PkFailedReason reason = result.pkFailedReason;
        PkResultDialogFragment dialog = new PkResultDialogFragment(reason == null ? null : reason.reasonType,
                reason == null ? null : reason.compareData, info);
        FragmentManager fm = getParentFragmentManager();
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager manager, @NonNull Fragment f) {
                if (f == dialog) {
                    manager.unregisterFragmentLifecycleCallbacks(this);
                    viewModel.reset();
                    close();
                }
            }
        }, false);
        dialog.show(fm, PK_RESULT_TAG);
    }

    @Override
    public void onOrderCanceledFromApi(BroadOrderStriveResult result) {
        onMain(this::close);
    }

    @Override
    public void onOrderCanceledFromPush(BroadOrderResultCancelled result) {
        onMain(this::close);
    }

    /** The page closes; a card shown over another page goes away. */
    protected void close() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BroadOrderActivity) {
            activity.finish();
        } else if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
