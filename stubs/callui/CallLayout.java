// Stand-in for the call UI SDK's floating call view: the base the app's in-call layout extends.
package callui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CallLayout extends FrameLayout {

    public CallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
