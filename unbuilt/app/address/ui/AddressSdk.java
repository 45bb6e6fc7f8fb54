/*
 * Static entry point that builds AddressNavigator instances and sends the address module's logout
 * signal. Both factory methods reject a null context, pass it to SystemUtil.init, and then
 * construct AddressNavigatorImpl, with or without a theme. The public constructor throws, so the
 * class is used only through its static methods.
 */
package app.address.ui;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.AddressNavigatorImpl;
import com.sdk.address.address.DidiAddressTheme;

public class AddressSdk {
    /**
     * Throws on every construction, so no AddressSdk object can be created.
     */
    public AddressSdk() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    /**
     * 使用主题创建{@link AddressNavigator}实例
     *
     * @param context 应用上下文
     * @param param   主题
     * @return 导航对象
     */
    public static AddressNavigator createNavigator(Context context, DidiAddressTheme param) {
        // The check runs before SystemUtil.init, so a null context never reaches it.
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        initSystemUtil(context);
        return new AddressNavigatorImpl(param);
    }


    /**
     * 不使用主题创建{@link AddressNavigator}实例
     *
     * @param context 应用上下文
     * @return 导航对象
     */
    public static AddressNavigator createNavigatorWithoutTheme(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        initSystemUtil(context);
        return new AddressNavigatorImpl();
    }

    /**
     * 发送本地登出广播
     *
     * @param context
     */
    public static void sendLogoutBroadcast(Context context) {
        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process for this exact action string.
        Intent intent = new Intent("sdk_address_logout_broadcast_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 初始化地址组件的系统对象
     *
     * @param context
     */
    public static void initSystemUtil(Context context) {
        SystemUtil.init(context);
    }
}
