/*
 * Shows toasts through one shared instance, either as the platform's standard text toast or, once
 * a TextView has been set, by placing that view centered in a new layout. The show calls switch an
 * Activity to its application context. They show nothing for any context that is neither an
 * Activity nor the Application.
 */
package upgrade.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper {

    /**
     * When this view is non-null, every toast reuses it, so each new toast overwrites its text.
     */
    public TextView textView;

    public static ToastHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first used, which the JVM does once and thread-safely.
         */
        public static ToastHelper instance = new ToastHelper();

        public static ToastHelper getInstance() {
            return instance;
        }
    }

    /**
     * The constructor is public, so separate instances with their own textView can exist beside
     * the shared one.
     */
    public ToastHelper() {

    }

    public final Toast makeToast(Context context, CharSequence text, int duration) {
        // When a custom TextView is set, it is reused in a new centered layout, and duration is
        // ignored: the toast is always Toast.LENGTH_SHORT.
        if (this.textView != null) {
            this.textView.setText(text);
            Toast toast = new Toast(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.VERTICAL);
            // A view can have only one parent, so it is detached from the previous toast's layout
            // first; addView would throw otherwise.
            if (this.textView.getParent() != null) {
                ((ViewGroup) this.textView.getParent()).removeView(this.textView);
            }

            layout.addView(this.textView);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            return toast;
        } else {
            return Toast.makeText(context, text, duration);
        }
    }

    public void showShort(Context context, CharSequence text) {
        // An Activity becomes its application context. Any other context that is not the
        // Application itself, such as a Service, shows nothing.
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }

        if (context instanceof Application) {
            this.makeToast(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void setTextView(TextView contentView) {
        this.textView = contentView;
    }

    public void showLong(Context context, CharSequence text) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }

        if (context instanceof Application) {
            this.makeToast(context, text, Toast.LENGTH_LONG).show();
        }
    }

}
