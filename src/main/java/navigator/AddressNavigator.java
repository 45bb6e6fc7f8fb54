package navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.poibase.PoiSelectParam;

/**
 * Opens the place picker for a result, in the given theme: the way the common-address views send
 * the user to set home or company.
 */
public class AddressNavigator {

    private final DidiAddressTheme theme;

    private AddressNavigator(DidiAddressTheme theme) {
        this.theme = theme;
    }

    public static AddressNavigator create(Context context, DidiAddressTheme theme) {
        return new AddressNavigator(theme);
    }

    /** The place picker page, named so this class does not need it to compile. */
    public static final String POI_SELECT_ACTIVITY = "com.sdk.address.address.view.PoiSelectActivity";

    /**
     * Starts the place picker (PoiSelectActivity) with the param; its pick comes back to the activity under
     * requestCode. With isTranslate an open picker is reused.
     */
    public void start(Activity activity, PoiSelectParam param, int requestCode, boolean isTranslate) throws AddressException {
        if (activity == null) {
            return;
        }
        if (param == null) {
            throw new AddressException("PoiSelectParam is null");
        }
        Intent intent = new Intent().setClassName(activity, POI_SELECT_ACTIVITY);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivityForResult(intent, requestCode);
        if (theme != null) {
            activity.overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
        } else {
            activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
        }
    }
}
