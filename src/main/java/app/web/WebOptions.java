/*
 * Parameters for WebNavigator.dispatch; strings default to empty rather than null, and requestCode
 * defaults to -1.
 */
package app.web;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class WebOptions {
    public Activity activity = null;
    public Fragment fragment = null;
    public String url = "";
    public String title = "";
    public String cancelUrl = "";
    public String postData = "";
    public String backUrl = "";
    public int requestCode = -1;
}
