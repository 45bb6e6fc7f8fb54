package com.didi.sdk.keyreport.ui.historylist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.didi.sdk.keyreport.history.ReportHistoryParameter;

import report.order.ReportHistoryHelper;

/**
 * 订单的上报记录页。
 */
public class ReportedListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportHistoryParameter parameter = (ReportHistoryParameter) getIntent().getSerializableExtra(ReportHistoryHelper.HISTORY_PARAMETER_KEY);
        TextView view = new TextView(this);
        view.setText(parameter == null ? "" : parameter.orderId);
        setContentView(view);
    }
}
