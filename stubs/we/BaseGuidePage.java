// Stand-in for the identity-check SDK's guide-page base: the page's layout becomes the activity's content, its views are found there, taps go to the callback.
package we;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

public abstract class BaseGuidePage {
    public Activity activity;
    public GuidePageCallback callback;
    public View root;

    public abstract int getLayout();

    public void init(Activity activity, GuidePageCallback callback) {
        this.activity = activity;
        this.callback = callback;
        root = LayoutInflater.from(activity).inflate(getLayout(), null);
        activity.setContentView(root);
    }

    public View findView(int id) {
        return root.findViewById(id);
    }

    public abstract void loadCardImage(String url);

    public abstract void setButtonColor(GuideResponseResult.ViewColor color);

    public abstract void setTitleText(String text);

    public abstract void setContentText(String text);
}
