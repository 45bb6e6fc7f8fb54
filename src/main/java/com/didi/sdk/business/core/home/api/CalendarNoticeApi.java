/*
 * Single entry point for calendar notices that forwards each CalendarNoticeService call to an
 * implementation found through ServiceLocator. When no implementation is registered, the void
 * calls do nothing and getFragment and getStateLiveData return null. Callers therefore need no
 * separate presence check, but they must handle those nulls.
 */
package com.didi.sdk.business.core.home.api;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo;

import callback.DataCallback;
import listener.NoticeListener;
import servicelocator.ServiceLocator;
import state.NoticeState;

public final class CalendarNoticeApi implements CalendarNoticeService {
  /**
   * Resolved once per instance when it is constructed; a later registration with the locator is
   * not seen by an existing instance.
   */
  public final CalendarNoticeService delegate = ServiceLocator.load(CalendarNoticeService.class).get();

  public CalendarNoticeApi() {
  }

  /**
   * The tag is ignored; the holder passes null, which only selects this overload.
   */
  public CalendarNoticeApi(ApiConstructorTag tag) {
    this();
  }

  /**
   * The holder class is initialized on first access, so the locator lookup happens lazily at the
   * first getInstance call, and the JVM's class initialization makes it happen once.
   */
  public static final CalendarNoticeApi getInstance() {
    return CalendarApiHolder.INSTANCE;
  }

  @Override
  public final void addListener(NoticeListener listener) {
    if (delegate != null) {
      delegate.addListener(listener);
    }
  }

  @Override
  public final void cancelLoad(DataCallback<?> callback) {
    if (delegate != null) {
      delegate.cancelLoad(callback);
    }
  }

  @Override
  public final void init(Context context) {
    if (delegate != null) {
      delegate.init(context);
    }
  }

  @Override
  public final Fragment getFragment() {
    if (delegate != null) {
      return delegate.getFragment();
    }
    // No implementation means no fragment; callers must not add the result unchecked.
    return null;
  }

  @Override
  public final void showNotice(CalendarNoticeInfo info, CalendarNoticeCallback callback) {
    if (delegate != null) {
      delegate.showNotice(info, callback);
    }
  }

  @Override
  public final void setObserver(NoticeState state) {
    if (delegate != null) {
      delegate.setObserver(state);
    }
  }

  @Override
  public final void removeListener(NoticeListener listener) {
    if (delegate != null) {
      delegate.removeListener(listener);
    }
  }

  @Override
  public final void reset() {
    if (delegate != null) {
      delegate.reset();
    }
  }

  @Override
  public final void refresh() {
    if (delegate != null) {
      delegate.refresh();
    }
  }

  @Override
  public final void loadData(DataCallback<?> callback) {
    if (delegate != null) {
      delegate.loadData(callback);
    }
  }

  @Override
  public final void release() {
    if (delegate != null) {
      delegate.release();
    }
  }

  @Override
  public final LiveData<NoticeState> getStateLiveData() {
    if (delegate != null) {
      return delegate.getStateLiveData();
    }
    return null;
  }

  public static final class CalendarApiHolder {
    public static final CalendarNoticeApi INSTANCE = new CalendarNoticeApi(null);
  }
}
