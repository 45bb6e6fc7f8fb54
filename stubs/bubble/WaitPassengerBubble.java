// Stand-in for the map SDK's waiting-for-passenger bubble: no map renderer here; it keeps what it shows (text, hint, waited and total seconds).
package bubble;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;

public class WaitPassengerBubble {
    public final Context context;
    public final MapRouterContract.Presenter presenter;
    public boolean shown;
    public int startSeconds;
    public int totalSeconds;
    public String text;
    public String hint;

    public WaitPassengerBubble(Context context, MapRouterContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void show(int startSeconds, int totalSeconds, String text, String hint) {
        this.startSeconds = startSeconds;
        this.totalSeconds = totalSeconds;
        this.text = text;
        this.hint = hint;
        shown = true;
    }
}
