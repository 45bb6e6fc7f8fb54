/*
 * Contract for the calendar notice feature, marked with ServiceInterface so ServiceLocator can
 * supply an implementation; CalendarNoticeApi forwards to it.
 */
package com.didi.sdk.business.core.home.api;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo;

import callback.DataCallback;
import listener.NoticeListener;
import service.ServiceInterface;
import state.NoticeState;

@ServiceInterface
public interface CalendarNoticeService {
  void addListener(NoticeListener listener);

  void cancelLoad(DataCallback<?> callback);

  void init(Context context);

  Fragment getFragment();

  void showNotice(CalendarNoticeInfo info, CalendarNoticeCallback callback);

  void setObserver(NoticeState state);

  void removeListener(NoticeListener listener);

  void reset();

  void refresh();

  void loadData(DataCallback<?> callback);

  void release();

  LiveData<NoticeState> getStateLiveData();

  interface CalendarNoticeCallback {
    /**
     * The result is a boxed Boolean, so an implementation may pass null as well as true or false.
     */
    void onResult(Boolean result);
  }
}
