/*
 * Process-wide facade over HomeServiceGateway: each call goes to an implementation fetched from
 * ServiceLocator when the instance is built, and becomes a no-op if none was found.
 */
package com.didi.sdk.business.core.home.api;

import android.content.Context;

import servicelocator.ServiceLocator;

public final class HomeService implements HomeServiceGateway {
  /**
   * May be null when nothing is registered, which is why every method checks it before forwarding.
   */
  public final HomeServiceGateway delegate = ServiceLocator.load(HomeServiceGateway.class).get();

  public HomeService() {
  }

  /**
   * The tag value is unused; the holder calls this with null.
   */
  public HomeService(HomeServiceTag tag) {
    this();
  }

  /**
   * Returns the holder's instance, created lazily and once by class initialization on the first
   * call; new HomeService() still makes separate instances.
   */
  public static final HomeService getInstance() {
    return HomeServiceHolder.INSTANCE;
  }

  @Override
  public final void queryInfo(String key, RequestCallback callback) {
    if (delegate != null) {
      delegate.queryInfo(key, callback);
    }
  }

  @Override
  public final void clear() {
    if (delegate != null) {
      delegate.clear();
    }
  }

  @Override
  public final void open(String key, Context context) {
    if (delegate != null) {
      delegate.open(key, context);
    }
  }

  @Override
  public final void queryInfoWithType(String key, int type, RequestCallback callback) {
    if (delegate != null) {
      delegate.queryInfoWithType(key, type, callback);
    }
  }

  @Override
  public final void reset() {
    if (delegate != null) {
      delegate.reset();
    }
  }

  @Override
  public final void queryDetail(DetailQuery.Callback callback) {
    if (delegate != null) {
      delegate.queryDetail(callback);
    }
  }

  @Override
  public final void initialize() {
    if (delegate != null) {
      delegate.initialize();
    }
  }

  public static final class HomeServiceHolder {
    public static final HomeService INSTANCE = new HomeService(null);
  }
}
