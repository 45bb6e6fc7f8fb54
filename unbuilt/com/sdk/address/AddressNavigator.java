/*
 * Launches the address, city, common-address, departure and POI pages for a result, and wraps the
 * city-list and common-address requests. Most launchers follow one sequence. They return early on
 * a null activity or a detached fragment and may validate through ParamChecker. They then build an
 * intent with the parameter, the optional theme and, when isTranslate is set, CLEAR_TOP plus
 * SINGLE_TOP. Finally they call startActivityForResult and then overridePendingTransition. The
 * Default methods and short overloads such as openAddressActivity and openCityFromFragment
 * delegate with isTranslate set to true. fetchCities falls back to the stored city list when the
 * reply has no groups. loadCachedCities hands a CityCacheTask to the executor, and the save step
 * goes through the shared cachedCities field.
 */
package com.sdk.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.AddressException;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.confirm.departure.DepartureConfirmActivity;
import com.sdk.address.address.confirm.search.SearchConfirmActivity;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.address.view.CommonAddressActivity;
import com.sdk.address.address.view.PoiSelectActivity;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.view.CityActivity;
import com.sdk.address.commute.CommuteSettingsActivity;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.ParamChecker;
import com.sdk.address.waypointV6.WayPointActivityV6;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import navigation.IAddressNavigator;

import poi.PoiLog;
import app.poi.RpcCallbackAdapter;

import city.cache.CityRepositoryImpl;

import common.CommonAddressService;

import poiselect.PoiSelectStarter;

/**
 * Entry point that turns address, city and POI picker requests into activity launches and wraps
 * the city and common-address RPCs. Every launcher passes the parameter object under
 * "ExtraAddressParam" and, when a theme is set, the theme under "extraTheme".
 */
public class AddressNavigator implements IAddressNavigator {

    public static final String QUERY_ADDRESS = "poi_confirm_query_address";

    /**
     * The request codes below have distinct values, so one onActivityResult can tell the city,
     * search, commute and departure results apart by code alone.
     */
    public static final int REQUEST_CODE_CITY = 1112;
    public static final int REQUEST_CODE_SEARCH = 11135;
    public static final int REQUEST_CODE_COMMUTE = 11180;
    public static final String MAP_SELECT_ADDRESS = "poi_confirm_map_select_address";
    /**
     * Extra key under which the request code itself is sent, both to AddressActivity from the
     * fragment path and to WayPointActivityV6.
     */
    public static final String TO_SUG_REQUEST_CODE_EXTRA = "poi_confirm_to_sug_request_code_extra";
    public static final int REQUEST_CODE_DEPARTURE = 11190;
    /**
     * When null, launchers leave out the "extraTheme" extra and the POI select pages fall back to
     * the default right-in animation.
     */
    public DidiAddressTheme theme = null;

    public static final int REQUEST_CODE_CACHE_LOAD = 11140;

    /**
     * Written by CitiesCallback on a network callback and cleared by the save task on the
     * executor; nothing else synchronises it, so overlapping loadCachedCities calls share this one
     * slot.
     */
    public RpcCities cachedCities;
    /**
     * Runs CityCacheTask and the cache save task off the main thread; replace it with a direct
     * executor to make loading synchronous in tests.
     */
    public Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    /**
     * Delegates to the themed constructor with null, so both constructors leave the executor at
     * the shared AsyncTask thread pool.
     */
    public AddressNavigator() {
        this(null);
    }

    /**
     * The theme is read on every launch rather than copied into anything, and the field is public,
     * so changing it later affects all following launches.
     */
    public AddressNavigator(DidiAddressTheme theme) {
        this.theme = theme;
    }

    /**
     * Builds the CityActivity intent that both the activity and the fragment city pickers use.
     * With isTranslate, CLEAR_TOP plus SINGLE_TOP reuse an existing CityActivity on the back stack
     * rather than stacking a new one.
     */
    public final Intent buildCityIntent(Activity context, CityParam cp, boolean isTranslate) {
        // The city parameter goes under "ExtraCityParam", unlike the "ExtraAddressParam" key that
        // the other launchers use.
        Intent intent = new Intent(context, CityActivity.class);
        intent.putExtra("ExtraCityParam", cp);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    @Override
    public void openCityPickerDefault(Activity context, CityParam cityParam, int requestCode) {
        // Delegates with isTranslate true, so an existing CityActivity on the back stack is
        // brought forward instead of a second one being stacked.
        openCityPicker(context, cityParam, requestCode, true);
    }

    @Override
    public void openCityPicker(Activity context, CityParam cityParam, int requestCode, boolean isTranslate) {
        if (context == null) {
            return;
        }
        // The request code is copied into the parameter as well as passed to
        // startActivityForResult, so it also travels inside the extra; a null cityParam throws
        // here, after the context check.
        cityParam.requestCode = requestCode;
        context.startActivityForResult(buildCityIntent(context, cityParam, isTranslate), requestCode);
        // The zero exit animation leaves the calling page still while the picker slides up from
        // the bottom.
        context.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    /**
     * The callback gets either a city list or the IOException. A reply with groups builds the list
     * from fresh data. An empty or null reply builds it from the cache read before the request, or
     * gives an empty list when nothing was cached. A null callback is allowed, but a null context
     * throws.
     */
    @Override
    public void fetchCities(Context context, int cityOperation, boolean hideInternationalGroup, boolean disableAutoLocPosition, int requestType, RpcCallbackAdapter<ArrayList<RpcCity>> callback) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        final CityRepositoryImpl cityRepository = new CityRepositoryImpl(context);

        // The cache is read once, before the request; its version, or 0 when nothing is cached, is
        // sent with the request, and the same snapshot serves as the fallback in the success
        // handler.
        RpcCities cityCache = cityRepository.getCachedCities();
        final RpcCities cached = cityCache;

        // This is a second repository instance; the one above is still used for reading and saving
        // the cache.
        new CityRepositoryImpl(context)
                .fetchCities(cityCache == null ? 0 : cityCache.version, requestType, new RpcCallbackAdapter<RpcCities>() {
                    // Failures go straight to the callback; the cached snapshot is not used as a
                    // fallback on this path.
                    @Override
                    public void handleFailure(IOException e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }

                    @Override
                    public void handleSuccess(RpcCities response) {
                        // Example: a reply whose groups list is empty counts the same as a null
                        // reply, so the list comes from the cached snapshot, or is empty when
                        // there was no cache, and nothing is saved.
                        if (response != null && !CollectionUtil.isEmpty(response.groups)) {
                            if (callback != null) {
                                callback.onSuccess(response.buildCityList(context, cityOperation, hideInternationalGroup, disableAutoLocPosition));
                            }
                            // Only replies that have groups replace the cache, and the callback is
                            // notified first, so a failed save never delays the result.
                            cityRepository.saveCachedCities(response);
                        } else {
                            if (callback != null) {
                                callback.onSuccess(cached == null ? new ArrayList<RpcCity>() : cached.buildCityList(context, cityOperation, hideInternationalGroup, disableAutoLocPosition));
                            }
                        }
                    }
                });
    }

    @Override
    public void openAddressFragmentDefault(Fragment fragment, AddressParam param, int requestCode) throws AddressException {
        openAddressFragment(fragment, param, requestCode, true);
    }

    @Override
    public void openAddressFragment(Fragment fragment, AddressParam param, int requestCode, boolean isTranslate) throws AddressException {
        // The log records whether the fragment is null or detached and whether param is null, and
        // it is written before the guard below returns.
        PoiLog.log("map-address", "is setCommonAddress ==" + (fragment == null || !fragment.isAdded()) + "param == null" + (param == null));
        if (fragment == null || !fragment.isAdded() || param == null) {
            return;
        }
        // Validation runs before the intent is built, so if it throws AddressException no page is
        // started.
        ParamChecker.checkAddressParam(param);
        // This opens CommuteSettingsActivity, not AddressActivity, even though the method name
        // suggests the address page.
        Intent intent = new Intent(fragment.getActivity(), CommuteSettingsActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
        // getActivity() is called again after starting; the isAdded check above is what keeps it
        // non-null at this point.
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void openCommonAddressFragmentDefault(Fragment fragment, PoiSelectParam poiSelectParam, int requestCode) throws AddressException {
        openCommonAddressFragment(fragment, poiSelectParam, requestCode, true);
    }

    @Override
    public void openCommonAddressFragment(Fragment fragment, PoiSelectParam poiSelectParam, int requestCode, boolean isTranslate) throws AddressException {
        PoiLog.log("map-address", "is setCommonAddress ==" + (fragment == null || !fragment.isAdded()) + "param == null" + (poiSelectParam == null));
        // Unlike openAddressFragment, this path runs no ParamChecker validation before launching
        // CommonAddressActivity.
        if (fragment == null || !fragment.isAdded() || poiSelectParam == null) {
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", poiSelectParam);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void openCommonAddressActivity(Activity context, PoiSelectParam poiSelectParam, int requestCode, boolean isTranslate) throws AddressException {
        // A null activity or parameter returns silently: the caller gets neither a result nor an
        // exception.
        if (context == null || poiSelectParam == null) {
            return;
        }
        Intent intent = new Intent(context, CommonAddressActivity.class);
        intent.putExtra("ExtraAddressParam", poiSelectParam);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void openAddressActivity(Activity context, AddressParam param, int requestCode) throws AddressException {
        openAddressActivityEx(context, param, requestCode, true);
    }

    @Override
    public void openAddressActivityEx(Activity context, AddressParam param, int requestCode, boolean isTranslate) throws AddressException {
        if (context == null || param == null) {
            return;
        }
        // This path validates with checkCityParam, while the fragment variant uses
        // checkAddressParam, although both launch CommuteSettingsActivity.
        ParamChecker.checkCityParam(param);
        Intent intent = new Intent(context, CommuteSettingsActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void openRecSugFragment(Fragment fragment, AddressParam param, int requestCode, RpcRecSug rpcRecSugResult) throws AddressException {
        // Delegates with isTranslate true; the suggestion result reaches AddressActivity under
        // "rec_sug_result".
        openRecSugAddressFragment(fragment, param, requestCode, true, rpcRecSugResult);
    }

    @Override
    public void openAddressActivityWithSug(Activity context, AddressParam param, int requestCode, RpcRecSug rpcRecSugResult) throws AddressException {
        // Delegates with isTranslate true to the activity-based AddressActivity launcher, which
        // carries the same suggestion extra.
        openAddressActivityChecked(context, param, requestCode, true, rpcRecSugResult);
    }

    /**
     * Sends neither the theme nor the back-stack flags, whatever the theme field holds; the map
     * choose type goes under "map_choose_type_param" beside the parameter.
     */
    @Override
    public void openSearchConfirm(Activity context, PoiSelectParam param, int requestCode, String mapChooseType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SearchConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("map_choose_type_param", mapChooseType);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void openRecSugAddressFragment(Fragment fragment, AddressParam param, int requestCode, boolean isTranslate,
                                          RpcRecSug rpcRecSugResult) throws AddressException {
        // A null param is not caught here; it reaches ParamChecker.checkAddressParam in
        // startAddressFromFragment.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        startAddressFromFragment(fragment, param, requestCode, isTranslate, rpcRecSugResult);
    }

    public final void startAddressFromFragment(Fragment fragment, AddressParam param, int requestCode, boolean isTranslate,
                                               RpcRecSug sug) throws AddressException {
        ParamChecker.checkAddressParam(param);
        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // The request code is also sent as an extra so the address page can forward it to its own
        // suggestion request; the activity-based startAddressActivity does not set it.
        intent.putExtra(TO_SUG_REQUEST_CODE_EXTRA, requestCode);
        intent.putExtra("rec_sug_result", sug);
        fragment.startActivityForResult(intent, requestCode);
        // The sug-capable address page enters from the bottom, while the plain address and
        // common-address pages enter from the right.
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    @Override
    public void openAddressActivityChecked(Activity context, AddressParam param, int requestCode, boolean isTranslate,
                                           RpcRecSug rpcRecSugResult) throws AddressException {
        // Only the activity is checked here; param is left to ParamChecker inside
        // startAddressActivity.
        if (context == null) {
            return;
        }
        startAddressActivity(context, param, requestCode, isTranslate, rpcRecSugResult);
    }

    /**
     * Public and final, so callers can skip the null-context guard of openAddressActivityChecked;
     * the activity must then be non-null, and validation still throws before anything starts.
     */
    public final void startAddressActivity(Activity context, AddressParam param, int requestCode, boolean isTranslate,
                                           RpcRecSug rpcRecSugResult) throws AddressException {
        ParamChecker.checkAddressParam(param);
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra("rec_sug_result", rpcRecSugResult);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);
    }

    @Override
    public void openPoiSelect(Context context, PoiSelectParam poiSelectParam) {
        // Hands off to PoiSelectStarter, which receives neither this navigator's theme nor a
        // request code.
        PoiSelectStarter.from(context).start(poiSelectParam);
    }

    @Override
    public void openPoiPickFragment(Fragment fragment, PoiSelectParam param, int requestCode, boolean isTranslate) throws AddressException {
        // Only the fragment is checked; a null param is still put into the intent as a null extra.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        startPoiSelectFromFragment(fragment, param, requestCode, isTranslate);
    }

    @Override
    public void openPoiChooseFragment(Fragment fragment, PoiSelectParam param, int requestCode, boolean isTranslate) throws AddressException {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // The choose page opened here is DepartureConfirmActivity, while the activity-side
        // openPoiChooseActivity opens PoiSelectActivity.
        Intent intent = new Intent(fragment.getActivity(), DepartureConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    public final void startPoiSelectFromFragment(Fragment fragment, PoiSelectParam param, int requestCode,
                                                 boolean isTranslate) throws AddressException {
        // There is no null check on param or the fragment here; callers such as
        // openPoiPickFragment must make sure the fragment is attached.
        Intent intent = new Intent(fragment.getActivity(), PoiSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        // Set explicitly to false for PoiSelectActivity in both the fragment and activity start
        // paths.
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        fragment.startActivityForResult(intent, requestCode);

        // The animations run after startActivityForResult, which is the order
        // overridePendingTransition needs to apply to the transition just started.
        if (theme != null) {
            // Theme animations set both enter and exit; without a theme the exit value 0 leaves
            // the calling page still while the new page slides in from the right.
            fragment.getActivity().overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
        } else {
            fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_right_in, 0);
        }
    }

    @Override
    public void openPoiChooseActivity(Activity context, PoiSelectParam param, int requestCode, boolean isTranslate) throws AddressException {
        if (context == null) {
            return;
        }
        startPoiSelectFromActivity(context, param, requestCode, isTranslate);
    }

    @Override
    public void openPoiSelectActivity(Activity context, PoiSelectParam param, int requestCode, boolean isTranslate) throws AddressException {
        // No null check on the activity and no theme extra; the page is WayPointActivityV6, and
        // the request code also goes under TO_SUG_REQUEST_CODE_EXTRA, as in the fragment address
        // launcher.
        Intent intent = new Intent(context, WayPointActivityV6.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra(TO_SUG_REQUEST_CODE_EXTRA, requestCode);
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    /**
     * Activity twin of startPoiSelectFromFragment with the same extras, flags and theme-based
     * animation; the activity must be non-null.
     */
    public final void startPoiSelectFromActivity(Activity context, PoiSelectParam param, int requestCode,
                                                 boolean isTranslate) throws AddressException {
        Intent intent = new Intent(context, PoiSelectActivity.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivityForResult(intent, requestCode);
        if (theme != null) {
            context.overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
        } else {
            context.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
        }
    }

    @Override
    public void startPageAndPoiSelect(Context context, int cityOperation, PoiSelectParam poiSelectParam) {
        // The city cache load is only queued on the executor, so the POI select page opens without
        // waiting for it and may open before any cities are saved.
        startPage(context, cityOperation);
        openPoiSelect(context, poiSelectParam);
    }

    @Override
    public void startPage(Context context, int cityOperation) {
        // Starts no page despite its name; it only queues the background city cache load.
        loadCachedCities(context, cityOperation);
    }

    @Override
    public void openCityFromFragment(Fragment fragment, CityParam param, int requestCode) {
        // Delegates with isTranslate true; it is the fragment counterpart of
        // openCityPickerDefault.
        openCityForResult(fragment, param, requestCode, true);
    }

    @Override
    public void openCityForResult(Fragment fragment, CityParam param, int requestCode, boolean isTranslate) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // A null param throws here, once the fragment check has passed.
        param.requestCode = requestCode;
        // Both city launchers share buildCityIntent and the bottom-in animation, so the picker
        // opens the same way from a fragment or an activity.
        fragment.startActivityForResult(buildCityIntent(fragment.getActivity(), param, isTranslate), requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.poi_one_address_bottom_in, 0);

    }

    @Override
    public void openDepartureConfirm(Activity context, PoiSelectParam poiSelectParam, int requestCode, boolean isTranslate) throws AddressException {
        if (context == null) {
            return;
        }
        // Same extras, flags and right-in animation as openPoiChooseFragment, launched from an
        // activity instead.
        Intent intent = new Intent(context, DepartureConfirmActivity.class);
        intent.putExtra("ExtraAddressParam", poiSelectParam);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }
        if (isTranslate) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.poi_one_address_right_in, 0);
    }

    @Override
    public void openPoiSelectResult(Activity context, PoiSelectParam poiSelectParam, int requestCode) throws AddressException {
        // Delegates with isTranslate true, so a null activity or parameter returns without
        // starting anything.
        openCommonAddressActivity(context, poiSelectParam, requestCode, true);
    }

    @Override
    public void fetchCommonPois(Context context, final AddressParam param, final RpcCallbackAdapter<ArrayList<RpcCommonPoi>> callback) throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Validation runs before the service is built; param.isGlobalRequest is then passed to the
        // service constructor.
        ParamChecker.checkCommonParam(param);
        new CommonAddressService(context, param.isGlobalRequest)
                .fetchCommonAddresses(param, new RpcCallbackAdapter<RpcCommon>() {

                    @Override
                    public void handleSuccess(RpcCommon response) {
                        // A null response reports a null list to the callback.
                        if (response == null) {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(response.commonAddresses);
                            }
                        }
                    }

                    @Override
                    public void handleFailure(IOException e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }

                });
    }

    @Override
    public void fetchCommonByKey(Context context, AddressParam param, String key, RpcCallbackAdapter<RpcCommon>
            callback) throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ParamChecker.checkKeyParam(param, key);
        // The caller's callback goes straight to the service, so unlike fetchCommonPois it
        // receives the whole RpcCommon, and no null-callback guard or null-response mapping runs
        // here.
        new CommonAddressService(context, param.isGlobalRequest).fetchCommon(param, key, callback);
    }

    @Override
    public void saveCommonPoi(Context context, final AddressParam param, final RpcPoi commonAddress,
                              final RpcCallbackAdapter<RpcCommon> callback) throws AddressException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Both the parameter and the address to save are validated before the service is built or
        // any request is sent.
        ParamChecker.checkPoiParam(param, commonAddress);
        new CommonAddressService(context, param.isGlobalRequest)
                .saveCommonAddress(param, commonAddress, callback);
    }

    /**
     * Fire-and-forget warm-up: a null context is ignored, and no result is sent to the caller. The
     * network fetch happens only when no cache exists; see CityCacheTask.
     */
    public final void loadCachedCities(Context context, int cityOperation) {
        if (context == null) {
            return;
        }
        // One repository per call is shared by the background task and the save task, so both read
        // and write through the same instance.
        final CityRepositoryImpl cityRepository = new CityRepositoryImpl(context);

        // Persists the cities fetched by the background task, then drops the reference.
        Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                // The save runs on the executor, not the network callback thread, and reads the
                // shared field set just before by CitiesCallback.
                cityRepository.saveCachedCities(cachedCities);
                // Clearing the field after saving releases the city data and leaves the slot empty
                // for the next load.
                cachedCities = null;
            }
        };

        // CityCacheTask receives this navigator, the repository and the save task; with the
        // default thread pool this call returns without waiting for the load.
        executor.execute(new CityCacheTask(this, context, cityRepository, cityOperation, saveTask));
    }
}
