/*
 * Declares the calls an address page's presenter makes on the page. The last three are default
 * no-ops, so a page overrides them only when it needs those events, while every other method must
 * be implemented. The only methods that return values are the boolean queries isBackupServerOn and
 * isFragmentDetached; the rest are commands.
 */
package com.sdk.address.address.view;

import android.os.Bundle;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * The address page as its presenter drives it: loading, the result list, errors, the common
 * addresses, tips, the city list and the final pick.
 */
public interface IAddressView {

    void showLoading();

    void showContentView();

    void showError(boolean hasServerError, String message, boolean hasCommonAddress);

    void showSearchEmpty(String error);

    void showRecSugList(boolean hasResult, RpcRecSug.RecSugSource recSugSource, ArrayList<RpcPoi> addresses);

    void onPoiListResult(ArrayList<RpcPoi> addresses);

    void onPoiDeleted(RpcPoi address);

    void setCommonAddressVisible(boolean visible);

    void setHomeAddress(RpcCommonPoi address);

    void setCompanyAddress(RpcCommonPoi address);

    void removeMapSelectFooter(boolean check);

    boolean isBackupServerOn();

    void showBackupServer(boolean visible, boolean switchOn);

    void setBackupServerSwitch(boolean isOpen);

    void setTitleInfo(boolean hasTitle, String title);

    void showTips(TipsInfo tipsInfo);

    void setTipsVisible(boolean isShow);

    void showTipsBar(TipsBarInfo tipsBarInfo, String routerName);

    void updateCity(RpcCity city);

    void showCityList();

    void hideCityList();

    void notifySearchOperationStatus(int status);

    void notifyCurrentLocation();

    void onAddressError(boolean isTokenInvalid, String error);

    void onRefresh();

    boolean isFragmentDetached();

    void loadContentView(Bundle bundle);

    /** Returns the picked place to the page's caller and closes the page. */
    void selectAddress(int addressType, RpcPoi address);

    void showToastError(String message);

    /**
     * The parameter is a boxed Boolean, so an implementation can receive null as well as true or
     * false.
     */
    default void onStateChanged(Boolean loading) {
    }

    default void onRecSugResult(boolean isCenter, RpcRecSug rpcRecSug) {
    }

    /**
     * The default ignores isGoMap, so a page that does not override this does nothing on finish.
     */
    default void handleFinish(boolean isGoMap) {
    }
}
