/*
 * Wraps an optional ICarStatusListener so the manager can hand it a raw set-online response. The
 * dispatch methods turn that response into a success flag, and the final callbacks forward the
 * flag and response to the wrapped listener, or do nothing when none was given.
 */
package com.didi.sdk.business.core.carstatus;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

class  CarStatusAdapter implements CarStatusManager.ICarStatusListener{
    public final CarStatusManager.ICarStatusListener listener;
    public CarStatusAdapter() {
        this(null);
    }

    public CarStatusAdapter(CarStatusManager.ICarStatusListener listener) {
        this.listener = listener;
    }

    public void dispatchStartOff(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
        // Success means a response exists and its errno is 0, so a null response (sent on network
        // error, rejected permission or logged-out user) reaches the listener as a failure.
        onStartOff(response != null && response.errno == 0, response);
    }

    @Override
    public final void onStartOff(boolean isOnline,
                                 OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response){
        // The no-argument constructor leaves listener null, which makes every callback a no-op.
        if(listener != null){
            listener.onStartOff(isOnline,response);
        }
    }

    public void dispatchEndOff(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
        onEndOff(response != null && response.errno == 0, response);
    }

    @Override
    public final void onEndOff(boolean isOnline,
                               OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response){
        if(listener != null){
            listener.onEndOff(isOnline,response);
        }
    }
}
