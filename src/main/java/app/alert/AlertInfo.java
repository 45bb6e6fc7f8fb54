/*
 * Plain data describing an alert: message, icon resource and an ordered list of buttons, each with
 * text, sp size, color resource and click listener.
 */
package app.alert;

import android.view.View;

import java.util.List;

public class AlertInfo {

    public String message;
    public List<AlertButton> buttons;
    public int iconRes;

    public class AlertButton {
        public int textSize;
        public int colorRes;
        public View.OnClickListener listener;
        public String text;
    }
}
