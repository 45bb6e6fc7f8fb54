// Stand-in for the map-settings SDK's quick-settings dialog base: reads its arguments and the stored settings, inflates the subclass's layout and calls its init steps.
package com.didi.map.setting.sdk;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public abstract class BaseQuickSettingDialogFragment extends DialogFragment {
    public View rootView;
    public boolean isNight;
    public boolean isLandscape;
    public String fromPage;
    public String tripId;
    public int viewWidth;
    public int leftMargin;
    public SettingManager settingManager;
    public MapSettingData mapSettingData;
    public boolean trafficBefore;
    public boolean broadcastBefore;
    public int viewModelBefore;
    public View directionIcon;
    public TextView directionText;
    public TextView trafficText;
    public View windowLayout;
    public View moreSettingButton;

    public abstract int getLayoutId();

    public abstract void initDirection();

    public abstract void initTtsType();

    public abstract void initTraffic();

    public abstract void initWindowStyle();

    public abstract void openSettingPage();

    public abstract void setTextStyle(TextView textView, boolean isNight, boolean selected);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        isNight = args.getBoolean("is_night");
        fromPage = args.getString("tag");
        tripId = args.getString("tripId");
        viewWidth = args.getInt("view_width");
        leftMargin = args.getInt("left_margin");
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        settingManager = new SettingManager(requireContext());
        mapSettingData = settingManager.getSettingData();
        trafficBefore = mapSettingData.traffic;
        broadcastBefore = mapSettingData.broadCast;
        viewModelBefore = mapSettingData.viewModel;
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    public void initView() {
        windowLayout = rootView.findViewById(R.id.map_quick_setting_window_layout);
        trafficText = rootView.findViewById(R.id.map_quick_setting_text_traffic);
        moreSettingButton = rootView.findViewById(R.id.map_quick_setting_more);
        moreSettingButton.setOnClickListener(v -> {
            openSettingPage();
            dismiss();
        });
        initDirection();
        initTraffic();
        initTtsType();
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowStyle();
    }

    /** Called on each tap of a setting. */
    public void onUserOperation() {
    }

    public String getUserId() {
        return getArguments() == null ? "" : getArguments().getString("uid", "");
    }

    public String viewModelToString(int viewModel) {
        return viewModel == 1 ? "follow" : "north";
    }

    @Override
    public void onDestroy() {
        if (settingManager != null) {
            settingManager.save();
        }
        super.onDestroy();
    }
}
