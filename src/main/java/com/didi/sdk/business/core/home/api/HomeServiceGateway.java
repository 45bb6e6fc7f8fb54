/*
 * Contract for home queries, opening and lifecycle calls, with each method marked ServiceMethod;
 * HomeService forwards to whatever implementation ServiceLocator returns.
 */
package com.didi.sdk.business.core.home.api;

import android.content.Context;

import annotation.ServiceMethod;
import service.ServiceInterface;

@ServiceInterface
public interface HomeServiceGateway {
  @ServiceMethod
  void queryInfo(String key, RequestCallback callback);

  @ServiceMethod
  void clear();

  @ServiceMethod
  void open(String key, Context context);

  @ServiceMethod
  void queryInfoWithType(String key, int type, RequestCallback callback);

  @ServiceMethod
  void reset();

  @ServiceMethod
  void queryDetail(DetailQuery.Callback callback);

  @ServiceMethod
  void initialize();

  /**
   * Results and errors are untyped Objects, so receivers must cast them.
   */
  interface RequestCallback {
    void onSuccess(Object result);

    void onFail(Object error);
  }
}
