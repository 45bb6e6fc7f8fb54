/*
 * Single callback that hands over the chosen RpcCity, built on BaseView.
 */
package app.address.citylist;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.city.RpcCity;

public interface CityListListener extends BaseView {

    /** 选择了城市 */
    void onCitySelected(RpcCity city);

}
