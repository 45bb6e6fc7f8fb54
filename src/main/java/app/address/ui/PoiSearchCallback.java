package app.address.ui;

import android.widget.EditText;

import com.sdk.poibase.PoiSelectParam;

/**
 * 地址搜索功能回调
 */
public interface PoiSearchCallback {


    /**
     * Called when a search begins, before any result or cancel callback.
     */
    void onStart();

    /**
     * 搜索结果
     */
    void onResult(int err, String message);

    /**
     * Called when the user dismisses the search without selecting an address.
     */
    void onCancel();

    /**
     * 搜索输入框内容发生变化时触发此回调
     */
    void onInputChanged(boolean manual, EditText editText);

    /**
     * 选择地址时触发此回调
     *
     * @param requestCode 请求码
     * @param param       位置搜索参数
     * @param result      结果
     */
    void onSelected(int requestCode, PoiSelectParam param, String result);
}
