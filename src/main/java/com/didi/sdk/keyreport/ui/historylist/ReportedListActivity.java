/*
 * Lists every order id saved in the report preferences as one row. It then asks
 * ReportHistoryHelper for each order's report count and rewrites that row when the answer comes.
 * If the intent carries a history parameter, its order type, product and city are copied into each
 * per-order request. The callbacks capture the rows list and the adapter and update the list in
 * place.
 */
package com.didi.sdk.keyreport.ui.historylist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.history.SimpleOrderInfo;
import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import np.ReportPrefs;
import report.order.ReportHistoryCallback;
import report.order.ReportHistoryHelper;

/**
 * 订单的上报记录页：每个已上报的订单一行，取到上报记录数后显示在该行。
 */
public class ReportedListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportHistoryParameter parameter = (ReportHistoryParameter) getIntent().getSerializableExtra(ReportHistoryHelper.HISTORY_PARAMETER_KEY);
        // The stored set is copied because the set returned by SharedPreferences.getStringSet must
        // not be modified. Row order follows the set's iteration, and with nothing stored the list
        // is empty.
        List<String> orders = new ArrayList<>(ReportPrefs.getInstance(this).prefs.getStringSet(ReportHistoryHelper.REPORTED_ORDERS_KEY, new LinkedHashSet<>()));
        // rows is kept apart from orders so callbacks can replace a row's text while orders still
        // holds the ids the requests are built from.
        List<String> rows = new ArrayList<>(orders);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);

        for (int i = 0; i < orders.size(); i++) {
            // Captures the index so each callback writes its own row; for example, the answer for
            // the third order sets rows index 2.
            final int row = i;
            ReportHistoryParameter order = new ReportHistoryParameter(this, orders.get(i));
            if (parameter != null) {
                order.orderType = parameter.orderType;
                order.productId = parameter.productId;
                order.cityId = parameter.cityId;
            }
            ReportHistoryHelper.fetchOrderInfo(order, new ReportHistoryCallback() {
                @Override
                public void onSuccess(SimpleOrderInfo info) {
                    // Replaces the bare order id with the formatted id-and-count string, then
                    // notifies the adapter so the ListView redraws that row.
                    rows.set(row, getString(R.string.report_history_order_count, info.orderId, info.count));
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Exception ex) {
                    // 取不到记录数时该行只显示订单号
                }
            });
        }
    }
}
