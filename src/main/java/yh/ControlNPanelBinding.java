/*
 * Binds the control panel layout into one object of final fields, so callers reach each child
 * through a field instead of looking it up. Either inflate overload inflates the layout and passes
 * its root to bind; calling bind directly does the same for a view inflated elsewhere. bind finds
 * each required child by id in a fixed order and builds the instance. The first child not found
 * stops the search and becomes a NullPointerException naming that id, so bind never returns an
 * instance with a null field.
 */
package yh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeCyborgBtnView;
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeModelSettingsBtnView;
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeStartOffBtn;
import com.didi.sdk.business.core.home.component.widgets.listen.HomeListenAssistantCardView;

public final class ControlNPanelBinding implements ViewBinding {

    /**
     * The layout's root, returned by getRoot. bind casts the given view to FrameLayout, so a root
     * of any other type fails with ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HomeCyborgBtnView cyborgBtn;

    @NonNull
    public final HomeModelSettingsBtnView homeModelSettingsBtn;

    @NonNull
    public final HomeListenAssistantCardView listenAssistantCardView;

    @NonNull
    public final RelativeLayout operationView;

    @NonNull
    public final HomeStartOffBtn startOffBtn;

    /**
     * Stores the given views as they are, without checking them. Going through bind is what
     * guarantees that each one is non-null.
     */
    public ControlNPanelBinding(@NonNull FrameLayout rootView, @NonNull HomeCyborgBtnView cyborgBtn,
                                @NonNull HomeModelSettingsBtnView homeModelSettingsBtn,
                                @NonNull HomeListenAssistantCardView listenAssistantCardView,
                                @NonNull RelativeLayout operationView,
                                @NonNull HomeStartOffBtn startOffBtn) {
        this.rootView = rootView;
        this.cyborgBtn = cyborgBtn;
        this.homeModelSettingsBtn = homeModelSettingsBtn;
        this.listenAssistantCardView = listenAssistantCardView;
        this.operationView = operationView;
        this.startOffBtn = startOffBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlNPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so that the call returns the layout's own root rather
     * than parent, while parent still supplies layout parameters. The root is then added by hand,
     * which means a true attachToParent needs a non-null parent.
     */
    @NonNull
    public static ControlNPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_home_layout_control_n_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlNPanelBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        missingId:
        {
            // Each id is assigned before its lookup, so on a break id holds the one that failed.
            // For example, if cyborg_btn is found and home_model_settings_btn is missing, the
            // message names home_model_settings_btn.
            id = R.id.cyborg_btn;
            HomeCyborgBtnView cyborgBtn = ViewBindings.findChildViewById(rootView, id);
            if (cyborgBtn == null) {
                break missingId;
            }

            id = R.id.home_model_settings_btn;
            HomeModelSettingsBtnView homeModelSettingsBtn = ViewBindings.findChildViewById(rootView, id);
            if (homeModelSettingsBtn == null) {
                break missingId;
            }

            id = R.id.listen_assistant_card_view;
            HomeListenAssistantCardView listenAssistantCardView = ViewBindings.findChildViewById(rootView, id);
            if (listenAssistantCardView == null) {
                break missingId;
            }

            id = R.id.operation_view;
            RelativeLayout operationView = ViewBindings.findChildViewById(rootView, id);
            if (operationView == null) {
                break missingId;
            }

            id = R.id.start_off_btn;
            HomeStartOffBtn startOffBtn = ViewBindings.findChildViewById(rootView, id);
            if (startOffBtn == null) {
                break missingId;
            }

            return new ControlNPanelBinding((FrameLayout) rootView, cyborgBtn, homeModelSettingsBtn,
                    listenAssistantCardView, operationView, startOffBtn);
        }
        // Only a break reaches this line. It turns the last id tried into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
