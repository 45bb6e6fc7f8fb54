/*
 * The request that WebNavigator fills and passes to the registered callback; type holds one of the
 * TYPE_ constants below.
 */
package app.web;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class WebRequest {
    
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_BACK = 1;
    public static final int TYPE_CANCEL = 2;
    public static final int TYPE_POST = 3;
    public static final int TYPE_REFRESH = 4;
    
    public String url;
    public String title;
    public String cancelUrl;
    public String postData;
    public String backUrl;
    public Activity activity;
    public Fragment fragment;
    public int requestCode;
    public int type;
    /**
     * canGoBack and showProgress start true, and neither WebNavigator path changes them.
     */
    public boolean canGoBack = true;
    public boolean showProgress = true;
    /**
     * Set to true only by openUrl, so it separates those requests from dispatch ones.
     */
    public boolean fromCode;
}
