package addressui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.address.R;
import com.sdk.address.address.confirm.search.SearchConfirmActivity;
import com.sdk.poibase.PoiSelectParam;

/**
 * Opens the destination confirm page from the place picker.
 */
public class AddressNavigator {

    private AddressNavigator() {
    }

    public static AddressNavigator createNavigatorWithoutTheme(Context context) {
        return new AddressNavigator();
    }

    /**
     * Starts {@link SearchConfirmActivity} for the param's destination; the confirmed place comes
     * back under requestCode as "poi_confirm_map_select_address". mapChooseType says where the
     * user came from (tracking).
     */
    public void navigateToPoiConfirm(Activity activity, PoiSelectParam param, int requestCode, String mapChooseType) {
        if (activity == null || param == null) {
            return;
        }
        Intent intent = new Intent(activity, SearchConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("map_choose_type_param", mapChooseType);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }
}
