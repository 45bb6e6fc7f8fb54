/*
 * Implements AddressApi as a process-wide singleton. It checks home and company address requests,
 * passes them to the shared HomeCompanyManager to store, and then tells listeners through its
 * HomeCompanyNotifier. Each write method follows the same path: reject null arguments or a missing
 * uid, log, set addressType when the call concerns one address, call the manager, and notify only
 * when the manager reports success. Callers get the object through getInstance. Its first call
 * fixes the context and also assigns the static manager reference that every method uses.
 */
package address.poi;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.poi.LogUtil2;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public class AddressApiImpl implements AddressApi {
    public static final String TAG = "AddressApiImpl";
    /**
     * Created once by getInstance and returned on every later call, whatever context is passed
     * then.
     */
    public static AddressApi instance;
    public Context context;
    public final HomeCompanyNotifier notifier;
    /**
     * Static, so all instances share it, and the constructor sets it; methods use it without a
     * null check, so it only works after an instance exists.
     */
    public static HomeCompanyManager storeHelper;

    @Override
    public boolean deleteHome(PoiSelectParam poiSelectParam) {
        // A uid is required; without one the call returns false at once and no listener is
        // notified.
        if (poiSelectParam == null || poiSelectParam.getUserInfoCallback == null || TextUtils.isEmpty(poiSelectParam.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.log(TAG, "AddressApiImpl deleteHome param: " + poiSelectParam);
        // deleteHome and updateHome set 3 and the company methods set 4, so the manager can tell
        // which single address the parameter refers to; this changes the caller's object.
        poiSelectParam.addressType = 3;
        if (!storeHelper.removeAddress(poiSelectParam, null)) {
            return false;
        }
        // Listeners are told only after the manager reports that the removal succeeded.
        this.notifier.notifyHomeDeleted();
        return true;
    }

    @Override
    public boolean deleteCompany(PoiSelectParam poiSelectParam) {
        if (poiSelectParam == null || poiSelectParam.getUserInfoCallback == null || TextUtils.isEmpty(poiSelectParam.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.log(TAG, "AddressApiImpl deleteCompany param: " + poiSelectParam);
        poiSelectParam.addressType = 4;
        if (!storeHelper.removeAddress(poiSelectParam, null)) {
            return false;
        }
        this.notifier.notifyCompanyDeleted();
        return true;
    }

    @Override
    @NonNull
    public HomeAndCompany getHomeAndCompany(String str) {
        // Both early returns give an empty HomeAndCompany rather than null, matching the NonNull
        // contract.
        if (this.context == null) {
            return new HomeAndCompany();
        }
        if (TextUtils.isEmpty(str)) {
            return new HomeAndCompany();
        }
        LogUtil2.log(TAG, "getHomeAndCompany userId: " + str);
        return storeHelper.queryHomeAndCompany(str);
    }

    @Override
    @NonNull
    public HomeCompanyNotifier getNotifier() {
        return this.notifier;
    }

    @Override
    public boolean updateCompany(PoiSelectParam poiSelectParam, RpcPoi rpcPoi) {
        if (poiSelectParam == null || rpcPoi == null || poiSelectParam.getUserInfoCallback == null || TextUtils.isEmpty(poiSelectParam.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.log(TAG, "AddressApiImpl updateCompany param: " + poiSelectParam + " company: " + rpcPoi);
        poiSelectParam.addressType = 4;
        if (!storeHelper.saveAddress(poiSelectParam, rpcPoi, null)) {
            return false;
        }
        this.notifier.notifyCompanyUpdated(rpcPoi);
        return true;
    }

    @Override
    public void batchUpdateHcInfoSync(PoiSelectParam poiSelectParam, boolean switchOn, HcInfoCallback hcInfoCallback) {
        LogUtil2.log(TAG, "AddressApiImpl batchUpdateHcInfoSync param: " + poiSelectParam + " switchOn: " + switchOn);
        // Unlike the other write methods, this one checks no argument and notifies no listener;
        // results reach the caller only through hcInfoCallback.
        storeHelper.batchUpdateHcInfo(poiSelectParam, switchOn, hcInfoCallback);
    }

    @Override
    public boolean updateHomeAndCompany(PoiSelectParam poiSelectParam, RpcPoi home, RpcPoi company) {
        if (poiSelectParam == null || home == null || company == null || poiSelectParam.getUserInfoCallback == null || TextUtils.isEmpty(poiSelectParam.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.log(TAG, "AddressApiImpl updateHomeAndCompany param: " + poiSelectParam + " home: " + home + " company: " + company);
        // No addressType is set, because both addresses go to the manager in one call.
        if (!storeHelper.saveHomeAndCompany(poiSelectParam, home, company, null)) {
            return false;
        }
        this.notifier.notifyHomeAndCompanyChanged(home, company);
        return true;
    }

    @Override
    public boolean updateHome(PoiSelectParam poiSelectParam, RpcPoi rpcPoi) {
        if (poiSelectParam == null || rpcPoi == null || poiSelectParam.getUserInfoCallback == null || TextUtils.isEmpty(poiSelectParam.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.log(TAG, "AddressApiImpl updateHome param: " + poiSelectParam + " home: " + rpcPoi);
        poiSelectParam.addressType = 3;
        if (!storeHelper.saveAddress(poiSelectParam, rpcPoi, null)) {
            return false;
        }
        this.notifier.notifyHomeUpdated(rpcPoi);
        return true;
    }

    @Override
    public boolean deleteHomeAndCompany(PoiSelectParam poiSelectParam) {
        if (poiSelectParam == null || poiSelectParam.getUserInfoCallback == null || TextUtils.isEmpty(poiSelectParam.getUserInfoCallback.getUid())) {
            return false;
        }
        LogUtil2.log(TAG, "AddressApiImpl deleteHomeAndCompany param: " + poiSelectParam);
        // Deleting both saves null for home and company through the same call updateHomeAndCompany
        // uses, then sends the delete notification instead of the change notification.
        if (!storeHelper.saveHomeAndCompany(poiSelectParam, null, null, null)) {
            return false;
        }
        this.notifier.notifyHomeAndCompanyDeleted();
        return true;
    }

    public AddressApiImpl(Context context) {
        // Keeping the application context means the singleton does not hold on to the component
        // that first asked for it; a null context would throw here.
        this.context = context.getApplicationContext();
        this.notifier = new HomeCompanyNotifier();
        // Rebinds the static manager; through getInstance this happens once.
        storeHelper = HomeCompanyManager.getInstance(context);
    }

    // Double-checked lazy singleton.
    public static AddressApi getInstance(Context context) {
        if (instance == null) {
            synchronized (AddressApiImpl.class) {
                if (instance == null) {
                    instance = new AddressApiImpl(context);
                }
            }
        }
        return instance;
    }
}
