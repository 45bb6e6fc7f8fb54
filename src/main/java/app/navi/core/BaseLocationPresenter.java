/*
 * Base for presenters whose lifetime is tied to a location-update subscription. start(data) marks
 * the presenter started, subscribes it for high-frequency updates through NavUtils, then hands the
 * data to the subclass's onStart. stop() runs the subclass's onStop first and only then
 * unsubscribes. Repeated start or stop calls only log. The location callbacks and onInnerEvent do
 * nothing here, so subclasses override whichever they need.
 */
package app.navi.core;

import android.content.Context;

import androidx.annotation.NonNull;

import app.nav.common.AppLogger;
import app.nav.common.NavUtils;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

public abstract class BaseLocationPresenter<T> extends ContextHolder implements  DIDILocationListener {
    public static final String TAG = "BaseBusinessPresenter";
    public static final int STATE_STOPPED = 1;
    public static final int STATE_STARTED = 0;
    public static final int LIMIT = 100;
    /**
     * Starts as stopped, so the first start() always subscribes; the flag is public and not
     * guarded by any lock.
     */
    public int state = STATE_STOPPED;

    public BaseLocationPresenter(Context context) {
        super(context);
    }

    public void start(@NonNull  T data) {
        if (state != STATE_STARTED) {
            state = STATE_STARTED;
            // A second start() while started neither subscribes again nor calls onStart, so the
            // data passed to it is ignored.
            NavUtils.startLocationUpdates(context, DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY, this);
            onStart(data);
            AppLogger.logInfo(TAG, "" + this + " performStart");
        } else {
            AppLogger.logInfo(TAG, "" + this + " performStart but is already start");
        }
    }

    public abstract void onStart(@NonNull T data);

    public void stop() {
        if (state != STATE_STOPPED) {
            state = STATE_STOPPED;
            // onStop runs while the subscription is still active; unsubscribing follows it.
            onStop();
            NavUtils.stopLocationUpdates(context, this);
            AppLogger.logInfo(TAG, "" + this + " performStop");
        } else {
            AppLogger.logInfo(TAG, "" + this + " performStop but is already stop");
        }
    }

    public abstract void onStop();

    /**
     * Events are ignored unless a subclass overrides this.
     */
    public void onInnerEvent(@NonNull InnerEvent event) {
        // noop
    }

    @Override
    public void onLocationChanged(DIDILocation didiLocation) {

    }

    @Override
    public void onLocationError(int i, ErrInfo errInfo) {

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
