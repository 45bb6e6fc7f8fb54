/*
 * Builds one tab's view: a centred row holding a name text and a count text. It keeps the view in
 * step with the selected flag and the count. Every state change goes through showState, which
 * makes the name bold while the tab is selected and shows the count only when it is above zero.
 */
package tabitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.didi.sdk.business.core.msg.api.model.PagerInfo;

/**
 * One tab of the message box: its name and its unread count (a red dot, hidden at 0), bold while
 * selected. The view is built once a context is at hand.
 */
public class TabItem {
    public final ViewModelStoreOwner viewModelStoreOwner;
    public final LifecycleOwner lifecycleOwner;
    public final PagerInfo.TabInfo tabInfo;
    public LinearLayout view;
    public TextView nameView;
    public TextView redDotView;
    public boolean selected;
    public int redDotNumber;

    public TabItem(ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner, PagerInfo.TabInfo tabInfo) {
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.lifecycleOwner = lifecycleOwner;
        this.tabInfo = tabInfo;
        // Without tab info the count starts at 0, so the count text starts hidden.
        this.redDotNumber = tabInfo == null ? 0 : tabInfo.mRedDotNumber;
    }

    /**
     * Call this before getView. Until then, view is null and state changes are only stored; the
     * showState call at the end of this method applies them.
     */
    public void initView(Context context) {
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        nameView.setText(tabInfo == null ? null : tabInfo.mTabName);
        view.addView(nameView);
        redDotView = new TextView(context);
        redDotView.setTextColor(Color.WHITE);
        redDotView.setBackgroundColor(Color.RED);
        view.addView(redDotView);
        showState();
    }

    public View getView() {
        return view;
    }

    /**
     * Returns the same view as getView.
     */
    public View getCustomView() {
        return view;
    }

    public void onSelected() {
        selected = true;
        showState();
    }

    public void onUnselected() {
        selected = false;
        showState();
    }

    public void setRedDotNumber(int number) {
        redDotNumber = number;
        showState();
    }

    private void showState() {
        if (view == null) {
            return;
        }
        nameView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        redDotView.setText(String.valueOf(redDotNumber));
        // For example, a count of 3 shows the text 3. A count of 0 or below hides the text and
        // frees its space.
        redDotView.setVisibility(redDotNumber > 0 ? View.VISIBLE : View.GONE);
    }
}
