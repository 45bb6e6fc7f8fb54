package app.address.ui;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.AddressException;
import com.sdk.address.city.CityParam;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

import app.poi.RpcCallbackAdapter;

/**
 * 地址查询模块ui跳转接口
 */
public interface AddressNavigator {

    /**
     * Sentinel passed as the request code when the caller expects no result back; -1 keeps it
     * apart from any real non-negative code.
     */
    int NO_REQUEST_CODE = -1;

    /**
     * Sentinel for an unset id; -1 never collides with a valid resource or business id.
     */
    int INVALID_ID = -1;

    /**
     * 打开【位置搜索】页面
     *
     * @param context 上下文
     * @param param   配置参数
     */
    void openPoiSelect(Context context, PoiSelectParam param);

    /**
     * 打开【位置搜索】页面
     *
     * @param context 上下文
     * @param reqCode 请求码
     * @param param   配置参数
     */
    void openPoiSelectPage(Context context, int reqCode, PoiSelectParam param);

    /**
     * Binds the navigator to a context and business id before any page is opened or data is
     * fetched.
     */
    void init(Context context, int businessId);

    /**
     * 使用fragmentTransaction的模式打开【位置搜索】页面
     *
     * @param fragment    fragment对象
     * @param param       配置参数
     * @param containerId 布局xml中的fragment容器id
     * @param addToBack   是否加入栈
     * @throws AddressException
     */
    void openPoiSelectFragment(Fragment fragment, PoiSelectParam param, int containerId, boolean addToBack)
            throws AddressException;

    /**
     * 使用fragmentTransaction的模式打开【位置选择】页面
     *
     * @param fragment    fragment对象
     * @param param       配置参数
     * @param containerId 布局xml中的fragment容器id
     * @param addToBack   是否加入栈
     * @throws AddressException
     */
    void openPoiChooseFragment(Fragment fragment, PoiSelectParam param, int containerId, boolean addToBack) throws AddressException;

    /**
     * 使用fragmentTransaction的模式打开【地址选择页】页面
     *
     * @param fragment    fragment对象
     * @param param       配置参数
     * @param containerId 布局xml中的fragment容器id
     * @param addToBack   是否加入栈
     * @throws AddressException
     */
    void openPoiPickFragment(Fragment fragment, PoiSelectParam param, int containerId, boolean addToBack) throws AddressException;

    /**
     * 使用fragmentTransaction的模式打开【位置搜索】页面，且有返回
     *
     * @param fragment    fragment对象
     * @param param       配置参数
     * @param containerId 布局xml中的fragment容器id
     * @throws AddressException
     */
    void openPoiSelectFragmentForResult(Fragment fragment, PoiSelectParam param, int containerId)
            throws AddressException;

    /**
     * 使用activity打开【位置搜索】页面
     *
     * @param activity   activity上下文
     * @param param      配置参数
     * @param reqCode    请求码
     * @param showWindow 是否显示窗口
     * @throws AddressException
     */
    void openPoiSelectActivity(Activity activity, PoiSelectParam param, int reqCode, boolean showWindow) throws AddressException;

    /**
     * 使用expose的模式打开【位置搜索】页面
     *
     * @param activity     activity上下文
     * @param param        配置参数
     * @param requestCode  请求码
     * @param isExistFrame 是否先弹出页面再加载数据
     * @throws AddressException
     */
    void openPoiSelectActivityEx(Activity activity, PoiSelectParam param, int requestCode, boolean isExistFrame) throws AddressException;

    /**
     * 使用expose的模式打开【位置搜索】页面，且有返回
     *
     * @param activity    activity上下文
     * @param param       配置参数
     * @param requestCode 请求码
     * @throws AddressException
     */
    void openPoiSelectResult(Activity activity, PoiSelectParam param, int requestCode)
            throws AddressException;

    /**
     * 使用activity打开【位置选择】页面
     *
     * @param activity   activity上下文
     * @param param      配置参数
     * @param reqCode    请求码
     * @param showWindow 是否显示窗口
     * @throws AddressException
     */
    void openPoiChooseActivity(Activity activity, PoiSelectParam param, int reqCode, boolean showWindow) throws AddressException;

    /**
     * 使用startActivityForResult的模式打开【位置选择】页面
     *
     * @param activity   activity上下文
     * @param param      配置参数
     * @param reqCode    请求码
     * @param showWindow 是否显示窗口
     * @throws AddressException
     */
    void openPoiChooseForResult(Activity activity, PoiSelectParam param, int reqCode, boolean showWindow) throws AddressException;

    /**
     * 打开【地址选择页】页面
     *
     * @param context 上下文
     * @param param   配置参数
     * @param reqCode 请求码
     * @throws AddressException
     */
    void openAddressActivity(Activity context, AddressParam param, int reqCode) throws AddressException;

    /**
     * 打开【地址选择页】页面
     *
     * @param fragment  fragment对象
     * @param param     配置参数
     * @param reqCode   请求码
     * @param addToBack 页面是否加入栈
     * @throws AddressException
     */
    void openAddressFragment(Fragment fragment, AddressParam param, int reqCode, boolean addToBack) throws AddressException;

    /**
     * 使用expose的模式打开【地址选择页】页面
     *
     * @param activity    activity上下文
     * @param param       配置参数
     * @param requestCode 请求码
     * @param addToBack   页面是否加入栈
     * @throws AddressException
     */
    void openAddressActivityEx(Activity activity, AddressParam param, int requestCode, boolean addToBack) throws AddressException;

    /**
     * 打开【地址选择页】页面
     *
     * @param activity  activity上下文
     * @param param     配置参数
     * @param reqCode   请求码
     * @param addToBack 页面是否加入栈
     * @param recSug    推荐数据
     * @throws AddressException
     */
    void openAddressActivityWithRecSug(Activity activity,
                                       AddressParam param,
                                       int reqCode,
                                       boolean addToBack,
                                       RpcRecSug recSug) throws AddressException;

    /**
     * 打开【地址选择页】页面
     *
     * @param fragment  fragment对象
     * @param param     配置参数
     * @param reqCode   请求码
     * @param addToBack 页面是否加入栈
     * @param recSug    推荐数据
     * @throws AddressException
     */
    void openAddressFragmentWithRecSug(Fragment fragment,
                                       AddressParam param,
                                       int reqCode,
                                       boolean addToBack,
                                       RpcRecSug recSug) throws AddressException;

    /**
     * 打开【地址选择页】页面，且有返回
     *
     * @param fragment fragment对象
     * @param param    配置参数
     * @param reqCode  请求码
     * @throws AddressException
     */
    void openAddressFragmentForResult(Fragment fragment, AddressParam param, int reqCode) throws AddressException;

    /**
     * 拉起弹窗提示给用户
     *
     * @param activity 位置搜索所在的activity上下文
     * @param param    配置参数
     * @param reqCode  请求码
     * @param recSug   推荐数据
     * @throws AddressException
     */
    void openRecSugActivity(Activity activity, AddressParam param, int reqCode, RpcRecSug recSug) throws AddressException;

    /**
     * 拉起弹窗提示给用户
     *
     * @param fragment 位置搜索所在的fragment
     * @param param    配置参数
     * @param reqCode  请求码
     * @param recSug   推荐数据
     * @throws AddressException
     */
    void openRecSugFragment(Fragment fragment, AddressParam param, int reqCode, RpcRecSug recSug) throws AddressException;

    /**
     * 打开【位置搜索】页面
     *
     * @param activity activity上下文
     * @param param    配置参数
     * @param reqCode  请求码
     * @param spKey    存储的key
     */
    void openPoiSelectWithKey(Activity activity, PoiSelectParam param, int reqCode, String spKey);

    /****************************************城市选择页相关**********************************/

    /**
     * 打开【城市筛选页】页面
     *
     * @param fragment      fragment对象
     * @param param         配置参数
     * @param containViewId 内嵌视图的id
     */
    void openCityFragment(Fragment fragment, CityParam param, int containViewId);

    /**
     * 打开【城市筛选页】页面,且有返回
     *
     * @param fragment  fragment
     * @param param     启动参数
     * @param reqCode   reqCode
     * @param inAnimate 是否使用进入动画
     */
    void openCityForResult(Fragment fragment, CityParam param, int reqCode, boolean inAnimate);

    /**
     * 打开【城市筛选页】页面
     *
     * @param context   上下文
     * @param param     配置参数
     * @param reqCode   请求码
     * @param inAnimate 是否使用进入动画
     */
    void openCityPicker(Activity context, CityParam param, int reqCode, boolean inAnimate);

    /**
     * 打开【城市筛选页】页面,且有返回
     *
     * @param activity activity
     * @param param    启动参数
     * @param reqCode  reqCode
     */
    void openCityPickerForResult(Activity activity, CityParam param, int reqCode);

    /**
     * 获取城市列表，通过数据回调
     */
    void fetchCities(Context context,
                     int businessId,
                     boolean needHot,
                     boolean addressSap,
                     int bestMatch,
                     RpcCallbackAdapter<ArrayList<RpcCity>> callback);

    /**
     * 获取常用地址
     */
    void fetchCommonPois(Context context,
                         AddressParam param,
                         RpcCallbackAdapter<ArrayList<RpcCommonPoi>> callback) throws AddressException;

    /**
     * 通过key获取常用地址
     */
    void fetchCommonByKey(Context context,
                          AddressParam param,
                          String key,
                          RpcCallbackAdapter<RpcCommon> callback) throws AddressException;

    /**
     * 通过poi获取常用地址
     */
    void fetchCommonPoi(Context context,
                        AddressParam param,
                        RpcPoi commonPoi,
                        RpcCallbackAdapter<RpcCommon> callback) throws AddressException;
}
