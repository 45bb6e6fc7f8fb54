/*
 * Entry point whose single method starts up the login module from a context and init parameters.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ILoginFacade {

    /**
     * 初始化登录模块
     * @param application
     * @param initParam
     */
    void init(@NonNull Context application, @NonNull LoginInitParam initParam);

}
