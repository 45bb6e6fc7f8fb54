/*
 * Hands its lifecycle to one OrderServingClient. Resume and pause go straight through, and the
 * window attach starts serving. Destroy first exits and then may stop serving. The client field is
 * public and final, so fragments can reach the same client for the page's whole life.
 */
package com.peltelin.driver.order_serving;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.util.ICallBack;

/**
 * 服务中页面：打开时按 intent 的 "params_oid" 从订单缓存取出订单并开始按订单上报位置，
 * 窗口显示后由 {@link OrderServingClient} 建立服务控制器（普通或拼车）进入订单当前状态。
 */
public class OrderServingActivity extends BaseRawActivity implements ICallBack {

    public final OrderServingClient client = new OrderServingClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_order_serving);
        // Any exception here finishes the page and returns before a fragment is added.
        try {
            client.reportLocationForOrder(getIntent());
        } catch (Exception e) {
            AppLogger.getInstance().log("OrderServingActivity no order to serve: " + e.getMessage());
            finish();
            return;
        }
        // Only on a fresh start, because after recreation the fragment manager restores the
        // previous fragment. commitNow adds it before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.order_serving_container, new GoPickFragment())
                    .commitNow();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped once the page is finishing, so a page that failed in onCreate never starts
        // serving.
        if (!isFinishing()) {
            client.onAttachedToWindow(getIntent(), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        client.onActivityResumed();
    }

    @Override
    protected void onPause() {
        client.onActivityPaused();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        client.exitServing();
        client.onActivityDestroyed();
        // Serving stops only when, after exitServing, the client reports that nothing is still
        // serving.
        if (!OrderServingClient.isServing()) {
            client.stopServing();
        }
        super.onDestroy();
    }

    /**
     * 服务中页面的子页面（如行程详情）盖在服务页上，返回键回到服务页
     */
    @Override
    public void showFragment(Fragment fragment) {
        // addToBackStack lets back return to the serving fragment. Unlike commitNow in onCreate,
        // commit runs later on the main thread.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.order_serving_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean isOrderPage() {
        // Always true, so ICallBack users treat this page as an order page.
        return true;
    }
}
