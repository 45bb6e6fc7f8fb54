/*
 * Gives static access to the five login APIs. On first use of the class, the static block looks up
 * each interface through ServiceLocator. initWithApis can instead replace all five with objects
 * from the caller, after which the getters return those. init and initWithApis both pass the
 * Context and LoginInitParam on to the chosen ILoginFacade.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

import servicelocator.ServiceLocator;

/**
 * 登录模块外观类
 */
public class OneLoginFacade {
    public static ILoginStoreApi storeApi;
    public static ILoginActionApi actionApi;
    public static ILoginFunctionApi functionApi;
    public static ILoginConfigApi configApi;
    public static ILoginFacade facade;

    public static final String TAG = "OneLoginFacade";

    static {
        actionApi = createApi(ILoginActionApi.class);
        storeApi = createApi(ILoginStoreApi.class);
        functionApi=createApi(ILoginFunctionApi.class);
        configApi=createApi(ILoginConfigApi.class);
        facade=createApi(ILoginFacade.class);
    }

    public static <S> S createApi(Class<S> tClass) {
        ServiceLocator<S> serviceLocator = ServiceLocator.load(tClass);
        // A missing registration leaves the field null rather than throwing, so callers of the
        // getters may receive null.
        if (serviceLocator == null) {
            return null;
        }
        return serviceLocator.get();
    }

    /**
     * 外观入口需要初始化操作
     */
    public static void init(@NonNull Context context, @NonNull LoginInitParam initOmegaParam) {
        // Requires the static lookup to have found an ILoginFacade, since facade is dereferenced
        // directly.
        facade.init(context,initOmegaParam);
    }

    public static void initWithApis(@NonNull Context contex, @NonNull LoginInitParam params,
                                    ILoginActionApi actionApi,
                                    ILoginStoreApi storeApi,
                                    ILoginFunctionApi loginFunctionApi,
                                    ILoginConfigApi loginConfigApi,
                                    ILoginFacade loginFacade
    ){
        // The fields are replaced before init runs, so code reached from loginFacade.init already
        // gets the new APIs through the getters.
        OneLoginFacade.actionApi=actionApi;
        OneLoginFacade.storeApi=storeApi;
        OneLoginFacade.functionApi=loginFunctionApi;
        OneLoginFacade.configApi=loginConfigApi;
        OneLoginFacade.facade=loginFacade;
        loginFacade.init(contex,params);
    }

    public static ILoginFunctionApi getFunctionApi() {
        return functionApi;
    }

    public static ILoginActionApi getActionApi() {
        return actionApi;
    }

    public static ILoginStoreApi getStoreApi() {
        return storeApi;
    }

    public static ILoginConfigApi getConfigApi() {
        return configApi;
    }
}
