/*
 * Declares what a presenter can do to the city list screen. It can refill the list with a
 * highlight string and a header toggle, recolour results during complex search, and show error or
 * no-result states. It can also select a tab and show or hide the hot/history tabs, the index bar
 * and the current-city row.
 */
package app.address.citylist;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

/*
 * 城市列表View接口 Presenter通过接口方法 操作View
 */
public interface CityListView extends BaseView {
    /**
     * @param cityList
     *            要显示的 cityList
     * @param highlight
     *            要高亮显示的字符
     * @param searchHeaderViewVisible
     *            搜索头布局是否显示
     */
    public void updateView(ArrayList<RpcCity> cityList, String highlight, boolean searchHeaderViewVisible);

    /** 复杂搜索状态下 过滤view 换颜色处理 */
    public void filterView(int color, String highlight);

    /** 显示获取信息错误View */
    public void showErrorView(String msg, boolean showIcon);

    /**
     * 显示没有符合条件的结果view
     */
    public void showNoSearchView();

    public void updateSelectedTabView(final int currentView);

    /** 刷新热城，历史tab */
    public void updateCityTopTabViewVisible(boolean visible);

    /** 刷新索引view */
    void updateIndexControlViewVisible(boolean isVisible);

    void updateCurrentCityView(boolean isNeedShow);

    /**
     * Overload of the one above that also carries an RpcCity.
     */
    void updateCurrentCityView(boolean isVisible, RpcCity city);

    boolean isFragmentDetached();
}
