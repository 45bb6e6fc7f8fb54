/*
 * Shows a quick-settings dialog over navigation where the user can toggle the traffic layer, cycle
 * the voice broadcast mode, switch the map direction and adjust route preferences. showDialog
 * packs its options into the fragment arguments and keeps a weak static handle so dismissDialog
 * can close the dialog from elsewhere. The overridden init hooks style and wire views using state
 * shared with the base class: rootView, isNight, isLandscape, mapSettingData and settingManager.
 * Tap handlers edit mapSettingData or the local ttsType. onDestroy compares these with snapshots
 * taken in initView, and for each changed setting it reports a tracker event and sends a local
 * broadcast naming that setting.
 */
package quicksetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.setting.sdk.BaseQuickSettingDialogFragment;
import com.didi.map.setting.sdk.HaiTunSettingNavigationActivity;
import com.didi.map.setting.sdk.R;
import com.didi.map.setting.sdk.SettingTracker;
import com.didi.map.setting.sdk.SettingViewUtil;
import com.didi.map.setting.sdk.pathprefer.PathPreferenceView;

import java.lang.ref.WeakReference;

/**
 * Implements PathPreferenceView.ShootFragment so the path preference panel can call back into
 * onOperation when the user changes a route preference.
 */
public class QuickSettingDialogFragment extends BaseQuickSettingDialogFragment implements PathPreferenceView.ShootFragment {

    public static final String TAG = "HaiTunQuickSettingDialogFragment";

    /**
     * Snapshots of broadcast, traffic and direction taken at the end of initView; onDestroy
     * reports and broadcasts a setting only when its current value differs from its snapshot.
     */
    public boolean initialBroadCast;
    public boolean initialTraffic;
    /**
     * Read from the arguments in initView, defaulting to false; when true, the close text, path
     * preference panel and divider line are hidden.
     */
    public boolean isFastNavi;
    public PathPreferenceView pathPreferenceView;
    /**
     * Assigned only in landscape, so it stays null in portrait, which is why initWindowStyle
     * checks it before setting a background.
     */
    public View quickSettingView;
    /**
     * Working broadcast mode: 0 shows the detail text, 1 the brief text, and anything else the
     * mute text; it is written to settingManager only in onDestroy.
     */
    public int ttsType;
    public int initialViewModel;

    /**
     * Weak, so this static field does not keep a closed fragment alive; it points only at the most
     * recently shown dialog.
     */
    public static WeakReference<QuickSettingDialogFragment> instance;

    public QuickSettingDialogFragment() {

    }

    /**
     * Clears the handle even when the fragment has already been collected, so a second call does
     * nothing.
     */
    public static void dismissDialog() {
        if (instance != null) {
            QuickSettingDialogFragment dialogFragment = instance.get();
            if (dialogFragment != null)
                dialogFragment.dismiss();
            instance = null;
        }
    }


    /**
     * A null activity is ignored. Every option goes into the argument bundle, and the from string
     * is used both as an argument and as the fragment-manager tag.
     */
    public static void showDialog(FragmentActivity activity, boolean isNight, String from, boolean fullscreen, boolean isHideNavigationBtn, boolean isFastNavi, String tripId, int mapSettingWidth, int mapSettingLeftMargin) {
        if (null == activity) {
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("is_night", isNight);
        args.putString("tag", from);
        args.putBoolean("fullscreen", fullscreen);
        args.putBoolean("isHideNavigation", isHideNavigationBtn);
        args.putBoolean("isUseStorage", true);
        args.putInt("bizType", 30023);
        args.putBoolean("isFastNavi", isFastNavi);
        args.putString("tripId", tripId);
        args.putInt("view_width", mapSettingWidth);
        args.putInt("left_margin", mapSettingLeftMargin);
        QuickSettingDialogFragment fragment = new QuickSettingDialogFragment();
        // Set before show so dismissDialog can reach the new fragment as soon as this method
        // returns.
        instance = new WeakReference<>(fragment);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), from);
    }

    @Override
    public int getLayoutId() {
        // Picks the landscape or portrait layout from the base-class isLandscape flag.
        return isLandscape ? R.layout.haitun_quick_setting_dialog_landscape_layout : R.layout.haitun_quick_setting_dialog_layout;
    }

    @Override
    public void initDirection() {
        directionIcon = rootView.findViewById(R.id.map_quick_setting_icon_direction);
        directionText = rootView.findViewById(R.id.map_quick_setting_text_direction);
        if (isNight) {
            directionText.setTextColor(Color.parseColor("#FF4080FF"));
            ((ImageView) directionIcon).setImageResource(mapSettingData.viewModel == 1 ? R.drawable.map_quick_setting_direction_follow_selector_night_ht : R.drawable.map_quick_setting_direction_north_selector_night_ht);
        } else {
            directionText.setTextColor(Color.parseColor("#FF3344FF"));
            ((ImageView) directionIcon).setImageResource(mapSettingData.viewModel == 1 ? R.drawable.map_quick_setting_direction_follow_selector_day_ht : R.drawable.map_quick_setting_direction_north_selector_day_ht);
        }
        // A viewModel of 1 shows the follow-car label; any other value shows always-north.
        directionText.setText(mapSettingData.viewModel == 1 ? R.string.map_setting_direction_follow_car : R.string.map_setting_direction_always_north);
        directionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserOperation();
                // Toggles between 1 and 2, so any value other than 1 becomes 1; for example,
                // viewModel 2 gets the follow icon and text and becomes 1.
                if (mapSettingData.viewModel == 1) {
                    if (isNight)
                        ((ImageView) directionIcon).setImageResource(R.drawable.map_quick_setting_direction_north_selector_night_ht);
                    else
                        ((ImageView) directionIcon).setImageResource(R.drawable.map_quick_setting_direction_north_selector_day_ht);
                    directionText.setText(R.string.map_setting_direction_always_north);
                    mapSettingData.viewModel = 2;
                } else {
                    if (isNight)
                        ((ImageView) directionIcon).setImageResource(R.drawable.map_quick_setting_direction_follow_selector_night_ht);
                    else
                        ((ImageView) directionIcon).setImageResource(R.drawable.map_quick_setting_direction_follow_selector_day_ht);
                    directionText.setText(R.string.map_setting_direction_follow_car);
                    mapSettingData.viewModel = 1;
                }
                // Each tap closes the dialog unless the path preference panel is visible; in
                // fast-navi mode the panel is hidden, so every tap closes it.
                if (!isPathPreferenceShown()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void initTtsType() {
        final ImageView ttsTypeIcon = (ImageView) rootView.findViewById(R.id.map_quick_setting_icon_tts_type);
        updateTtsIcon(ttsTypeIcon);

        final TextView ttsTypeText = (TextView) rootView.findViewById(R.id.map_quick_setting_text_tts_type);
        // Mute is the default, so a ttsType outside 0 and 1 shows the mute text.
        int textId = R.string.nav_tts_type_mute;
        if (ttsType == 0) {
            textId = R.string.nav_tts_type_detail;
        } else if (ttsType == 1) {
            textId = R.string.nav_tts_type_brief;
        }
        ttsTypeText.setText(textId);
        setTextStyle(ttsTypeText, isNight, true);
        // The current mode is kept in the icon's tag, and cycleTtsType advances from that tag
        // rather than from the field.
        ttsTypeIcon.setTag(ttsType);

        ttsTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserOperation();
                cycleTtsType(ttsTypeText, (ImageView) v);
                if (!isPathPreferenceShown()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void initTraffic() {
        final ImageView trafficIcon = (ImageView) rootView.findViewById(R.id.map_quick_setting_icon_traffic);
        if (isNight){
            trafficIcon.setImageResource(R.drawable.map_quick_setting_traffic_selector_night_ht);

        }else{
            trafficIcon.setImageResource(R.drawable.map_quick_setting_traffic_selector_day_ht);
        }
        // trafficText comes from the base class; the selected state picks the colour from the
        // state list set in setTextStyle.
        setTextStyle(trafficText, isNight, mapSettingData.traffic);
        trafficIcon.setSelected(mapSettingData.traffic);
        trafficIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserOperation();
                // Flips the icon's selection and mirrors it into mapSettingData.traffic, which
                // onDestroy later compares with initialTraffic.
                v.setSelected(!v.isSelected());
                mapSettingData.traffic = v.isSelected();
                setTextStyle(trafficText, isNight, mapSettingData.traffic);
                if (!isPathPreferenceShown()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void initWindowStyle() {
        final TextView closeText = (TextView) rootView.findViewById(R.id.map_quick_setting_window_close_text);
        View line = rootView.findViewById(R.id.map_quick_setting_window_line);
        // Needs the dialog to exist, so this hook only works once the base class has created it.
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        if (isNight) {
            if (isLandscape && quickSettingView != null)
                quickSettingView.setBackgroundResource(R.drawable.dolphin_setting_top_corner_7_bg_night);
            if (!isLandscape)
                windowLayout.setBackgroundResource(R.drawable.map_quick_setting_window_bg_night);

            closeText.setTextColor(Color.parseColor("#FFADADAD"));
            line.setBackgroundColor(getResources().getColor(R.color.map_quick_setting_window_line_night_ht));
            moreSettingButton.setBackgroundResource(R.drawable.map_quick_setting_btn_bg_night_selector_ht);

            // The dim behind the dialog is 0.4 at night and 0.5 by day.
            params.dimAmount = 0.4f;
        } else {
            if (isLandscape && quickSettingView != null)
                quickSettingView.setBackgroundResource(R.drawable.dolphin_setting_top_corner_7_bg_day);
            if (!isLandscape)
                windowLayout.setBackgroundResource(R.drawable.map_quick_setting_window_bg_day);

            closeText.setTextColor(Color.parseColor("#FF000000"));
            line.setBackgroundColor(getResources().getColor(R.color.map_quick_setting_window_line_day_ht));
            moreSettingButton.setBackgroundResource(R.drawable.map_quick_setting_btn_bg_day_selector_ht);

            params.dimAmount = 0.5f;
        }

        // The attributes are only applied once they are written back to the window.
        window.setAttributes(params);
    }

    @Override
    public void initView() {
        super.initView();
        // The separate voice row is always hidden in this layout; the broadcast-mode row handles
        // voice instead.
        rootView.findViewById(R.id.map_quick_setting_navvoice).setVisibility(View.GONE);
        if (isLandscape) {
            View shadowView = rootView.findViewById(R.id.shadow_view_layout);
            shadowView.setClickable(true);
            quickSettingView = rootView.findViewById(R.id.map_quick_setting_view_layout);
            // The shadow view is made 20dp wider than viewWidth; for example, a viewWidth of 600px
            // at a density of 2 gives 600 + 40 = 640px, and its left margin is set to leftMargin.
            int margin = SettingViewUtil.dp2px(getContext(), 20.0f);
            SettingViewUtil.setViewSize(shadowView, true, viewWidth + margin, -3);
            SettingViewUtil.setViewMargins(shadowView, true, leftMargin, -3, -3, -3);
        }

        // isFastNavi is read here rather than in showDialog, so it is available before the path
        // preference view is configured below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFastNavi = bundle.getBoolean("isFastNavi", false);
        }

        pathPreferenceView = rootView.findViewById(R.id.path_preference_layout);
        // The panel is bound to the same settingManager the dialog uses, with the current night
        // flag.
        pathPreferenceView.bindSetting(settingManager, isNight, 2);
        if (isFastNavi) {
            // Fast-navi mode drops the close text, panel and divider; otherwise the close text
            // just dismisses the dialog.
            rootView.findViewById(R.id.map_quick_setting_window_close_text).setVisibility(View.GONE);
            pathPreferenceView.setVisibility(View.GONE);
            rootView.findViewById(R.id.map_quick_setting_window_line).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.map_quick_setting_window_close_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Route preference changes reach onOperation through this listener.
        pathPreferenceView.setOnOperationListener(this);

        // Snapshots are taken after the views are set up, from settingManager's current data;
        // onDestroy compares against them.
        initialTraffic = settingManager.getSettingData().traffic;
        initialBroadCast = settingManager.getSettingData().broadCast;
        ttsType = settingManager.getTtsType();
        initialViewModel = settingManager.getSettingData().viewModel;
    }


    @Override
    public void onOperation() {
        // Treats a path preference change like a tap on one of the dialog's own controls.
        onUserOperation();
    }


    @Override
    public void openSettingPage() {
        // Opens the full settings screen, passing on the source page, trip id and fast-navi flag.
        HaiTunSettingNavigationActivity.V2(getActivity(), fromPage, true, tripId, true, isFastNavi);
    }

    @Override
    public void setTextStyle(TextView textView, boolean isNight, boolean selected) {
        // A colour state list is used so that setSelected alone switches the text between its
        // selected and normal colours.
        textView.setTextColor(isNight ? getResources().getColorStateList(R.color.map_quick_setting_text_color_night_selector_ht) :
                getResources().getColorStateList(R.color.map_quick_setting_text_color_day_selector_ht));
        textView.setSelected(selected);
    }

    @Override
    public void onDestroy() {
        // The panel is released and its preference change announced before the other settings are
        // compared.
        if (pathPreferenceView != null) {
            pathPreferenceView.release();
            pathPreferenceView.notifyPreferenceChange(getContext());
        }
        if (mapSettingData != null) {
            // The three checks are independent, so several events and broadcasts can go out at
            // once. Each broadcast uses the same action, with setting_nav_tag naming the changed
            // setting.
            if (initialTraffic != mapSettingData.traffic) {
                SettingTracker.event("com_mapSet_lkkg_ck").
                        add("driver_id", getUserId()).add("type_before", trafficBefore ? "true" : "false").
                        add("type_after", mapSettingData.traffic ? "true" : "false").
                        add("from_page", fromPage).report();


                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "traffic");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }

            if (initialBroadCast != mapSettingData.broadCast) {
                SettingTracker.event("com_mapSet_bbyy_ck").
                        add("driver_id", getUserId()).add("type_before", broadcastBefore ? "true" : "false").
                        add("type_after", mapSettingData.broadCast ? "true" : "false").
                        add("from_page", fromPage).report();

                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "voice");
                // The voice and broadcast-mode broadcasts also carry from=quick.
                intent.putExtra("from", "quick");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }

            if (initialViewModel != mapSettingData.viewModel) {
                SettingTracker.event("com_mapSet_ctfx_ck").
                        add("driver_id", getUserId()).
                        add("type_before", viewModelToString(viewModelBefore)).
                        add("type_after", viewModelToString(mapSettingData.viewModel)).
                        add("from_page", fromPage).report();

                Intent intent = new Intent();
                intent.setAction("android.intent.action.SettingDirectionReceiver");
                intent.putExtra("setting_nav_tag", "direction");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        }

        // Compared with the stored mode, so cycling all the way round (0 to 1 to 2 to 0) saves,
        // reports and broadcasts nothing.
        if (ttsType != settingManager.getTtsType()) {
            settingManager.setTtsType(ttsType);
            SettingTracker.event("pub_map_selfdriving_navi_broadcast_mode_bt").
                    add("passenger_id", getUserId()).
                    add("type", ttsType).
                    add("refer", 0).
                    add("from_page", fromPage).report();

            Intent intent = new Intent();
            intent.setAction("android.intent.action.SettingDirectionReceiver");
            intent.putExtra("setting_nav_tag", "tts_broadcast_type");
            intent.putExtra("from", "quick");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        // The base class is destroyed only after the reporting that reads its fields.
        super.onDestroy();
    }


    /**
     * Chooses the day or night icon for the current ttsType; a value outside 0 to 2 leaves the
     * icon unchanged.
     */
    public final void updateTtsIcon(ImageView ttsTypeIcon) {
        if (isNight) {
            switch (ttsType) {
                case 0:
                    ttsTypeIcon.setImageResource(R.drawable.map_quick_setting_voice_detail_selector_night_ht);
                    break;
                case 1:
                    ttsTypeIcon.setImageResource(R.drawable.map_quick_setting_voice_brief_selector_night_ht);
                    break;
                case 2:
                    ttsTypeIcon.setImageResource(R.drawable.map_quick_setting_voice_mute_selector_night_ht);
                    break;
            }
        } else {
            switch (ttsType) {
                case 0:
                    ttsTypeIcon.setImageResource(R.drawable.map_quick_setting_voice_detail_selector_day_ht);
                    break;
                case 1:
                    ttsTypeIcon.setImageResource(R.drawable.map_quick_setting_voice_brief_selector_day_ht);
                    break;
                case 2:
                    ttsTypeIcon.setImageResource(R.drawable.map_quick_setting_voice_mute_selector_day_ht);
                    break;
            }
        }
    }

    // Advances the broadcast mode: detail -> brief -> mute -> detail
    public final void cycleTtsType(TextView ttsTypeText, ImageView ttsTypeIcon) {
        // The tag was set to an Integer in initTtsType, so this unboxing cast relies on that. For
        // example, tag 2 becomes detail: the text changes, the tag becomes 0 and ttsType becomes
        // 0. A tag outside 0 to 2 changes nothing.
        int type = (Integer) (ttsTypeIcon.getTag());
        switch (type) {
            case 0:
                ttsTypeText.setText(R.string.nav_tts_type_brief);
                ttsTypeIcon.setTag(1);
                ttsType = 1;
                break;
            case 1:
                ttsTypeText.setText(R.string.nav_tts_type_mute);
                ttsTypeIcon.setTag(2);
                ttsType = 2;
                break;
            case 2:
                ttsTypeText.setText(R.string.nav_tts_type_detail);
                ttsTypeIcon.setTag(0);
                ttsType = 0;
                break;
        }
        // The icon is refreshed from the new ttsType, and the text is always styled as selected.
        updateTtsIcon(ttsTypeIcon);
        setTextStyle(ttsTypeText, isNight, true);
    }

    /**
     * Only VISIBLE counts, so an INVISIBLE or GONE panel or a null one lets taps close the dialog.
     */
    public final boolean isPathPreferenceShown() {
        return pathPreferenceView != null &&
                pathPreferenceView.getVisibility() == View.VISIBLE;
    }
}
