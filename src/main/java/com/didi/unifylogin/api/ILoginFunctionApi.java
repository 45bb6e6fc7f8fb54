/*
 * Declares how host code hooks into login events. Listeners for login, logout, business
 * authorization and page jumps are added and removed in pairs, and WhatsApp and token listeners
 * can be added. The interceptor, parameter provider, loading view and custom state fragment are
 * set-style hooks that take a single object. The interface also inherits the operations of
 * IExternalFunction.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.externalfunction.IExternalFunction;
import com.didi.unifylogin.listener.LoginListeners;

public interface ILoginFunctionApi extends IExternalFunction {

    /**
     * 增加一个登出监听器
     *
     * @param listener
     */
    void addLoginOutListener(LoginListeners.LoginOutListener listener);

    /**
     * 设置登录拦截器
     * @param loginInterceptor
     */
    void setLoginInterceptor(LoginListeners.LoginInterceptor loginInterceptor);

    /**
     * 增加一个登录跳转监听器
     *
     * @param loginJumpListener
     */
    void addLoginJumpListener(LoginListeners.LoginJumpListener loginJumpListener);

    /**
     * 移除一个登录跳转监听器
     *
     * @param loginJumpListener
     */
    void removeLoginJumpListener(LoginListeners.LoginJumpListener loginJumpListener);

    /**
     * 增加一个登录监听器
     *
     * @param listener
     */
    void addLoginListener(LoginListeners.LoginListener listener);


    /**
     * 移除一个登录监听器
     *
     * @param listener
     */
    void removeLoginListener(LoginListeners.LoginListener listener);

    /**
     * 增加一个token监听器
     *
     * @param listener
     */
    void addTokenListener(LoginListeners.TokenListener listener);

    /**
     * 移除一个登出监听器
     *
     * @param listener
     */
    void removeLoginOutListener(LoginListeners.LoginOutListener listener);

    /**
     * 增加一个业务授权/登出监听器
     *
     * @param listener
     */
    void addBizLoginListener(LoginListeners.BizLoginListener listener);

    /**
     * Set-style hook that takes one object rather than an add/remove pair.
     */
    void setCustomStateFragment(LoginListeners.CustomStateFragment stateFragment);

    /**
     * 增加一个WhatsApp监听器
     *
     * @param listener
     */
    void addWhatsAppListener(LoginListeners.WhatsAppListener listener);

    /**
     * 用于登录过程数据上报，统一的参数设置
     *
     * @param getParamsListener
     */
    void setGetParamsListener(LoginListeners.GetParamsListener getParamsListener);

    /**
     *
     * 登录过程loading执行的方法
     * @param loadingViewListener
     */
    void setLoadingViewListener(LoginListeners.LoadingViewListener loadingViewListener);

    /**
     * Set-style counterpart of addTokenListener; this interface declares no removeTokenListener.
     */
    void setTokenListener(LoginListeners.TokenListener tokenListener);

    /**
     * Pairs with addBizLoginListener to detach a business authorization listener added earlier.
     */
    void removeBizLoginListener(LoginListeners.BizLoginListener listener);

    /**
     * Bulk counterpart to the single remove methods above.
     */
    void clearListeners();
}
