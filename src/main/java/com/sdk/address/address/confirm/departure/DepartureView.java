/*
 * Declares the operations that the departure address logic calls on its screen: showing or hiding
 * the suggestion list, tips, common places, city choice and notices, displaying search results and
 * addresses, and reporting progress, loading and outcomes through dialogs and toasts.
 */
package com.sdk.address.address.confirm.departure;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

public interface DepartureView {

    void clearPoi();

    String getString(int resId);

    boolean isFragmentDetached();

    void setCommonPoiVisible(boolean commonPoiVisible);

    void setListVisible(boolean visible);

    void setTipsVisible(boolean visible);

    void showCityChoice(boolean isShow, String city, boolean isFull);

    void showCommonPoi(RpcCommonPoi commonPoi);

    void showCommonPoiItem(RpcCommonPoi poiItem);

    void showDepartureAddress(String address);

    void showEmptyState();

    void showNotice(boolean isShow, @Nullable String noticeType);

    void showPoi(RpcPoi poi);

    void showPoiItem(int position, RpcPoiBaseInfo poiItem);

    /**
     * Paired with dismissProgressDialogV2, while showLoading and hideLoading form a separate pair.
     */
    void showProgressDialogV2(String message, boolean cancelable);

    void showRecSugResult(boolean isUseCity, RpcRecSug rpcRecSug);

    void showSearchKeyword(String keyword);

    void dismissProgressDialogV2();

    void hideLoading();

    void refreshList();

    void showLoading();

    void showTips(TipsInfo tips);

    void showTipsBar(TipsBarInfo tipsBarInfo, String type);

    void showToastComplete(String message);

    void showToastError(String message);

    /**
     * Overload that adds an isRecDepSug flag; how the flag changes the toast is left to the
     * implementation.
     */
    void showToastError(String message, boolean isRecDepSug);

    void showToastErrorV2(String message);
}
