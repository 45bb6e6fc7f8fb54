package app.address.ui;

import com.sdk.poibase.model.city.RpcCity;

/**
 * Callback notified with the city the user picked on the city page.
 */
public interface CitySelectListener {

    /**
     * 城市选择回调
     * @param rpcCity 选中的城市
     */
    void onCitySelected(RpcCity rpcCity);
}
