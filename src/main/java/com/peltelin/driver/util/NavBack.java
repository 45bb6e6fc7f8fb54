/*
 * Shows a "navigate back" bar on app screens when the app was opened through a link whose host is
 * "rebound", and opens that link's backUrl in the named package when the bar is tapped.
 * parseIntent reads the link's query parameters into the shared instance. register hooks a
 * lifecycle callback so every resumed activity passes through tryShowBack, which adds the bar to
 * the content view while a config is set, or removes it after reset has cleared the config.
 * addBackBar asks the Callback for the layout resource and the text view, attaches the inflated
 * view under the fixed id nav_back_layout, sets the text and binds BackClickListener. That id is
 * how every later check finds the bar.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.R;

import java.util.HashMap;

/**
 * description: 注入diliver-navback,工具
 *
 */
public final class NavBack {

    /**
     * 标识从URL过来的样式
     */
    public static final int STYLE_FROM_URL = 1;

    /**
     * parseIntent only reads URIs whose host equals this value exactly.
     */
    public static final String HOST_REBOUND = "rebound";

    /**
     * Created lazily by getInstance with double-checked locking. volatile makes the fully
     * constructed object visible to other threads.
     */
    public static volatile NavBack instance = null;

    /**
     * 标识是否需要展示导航back
     */
    public boolean hasBackConfig = false;

    /**
     * 标识本地是否已经添加了布局
     */
    public boolean backLayoutAdded = false;

    /**
     * -1 means no style. parseIntent only ever sets it to 1, and while it is -1, findBackTextView
     * returns null, so no text is set.
     */
    public int backStyle = -1;

    /**
     * 导航back的文本
     */
    public String backText = "";

    public String backUrl = "";

    public String targetPackage = "";

    /**
     * Keys are simple activity class names or fragment names. Only whether a key is present
     * matters; the Boolean value is never read.
     */
    public HashMap<String, Boolean> skippedActivities = new HashMap<>();

    /**
     * One listener instance is shared by every bar that gets added.
     */
    public BackClickListener clickListener = new BackClickListener();

    /**
     * Set by register. While it is null, getLayoutId yields -1 and inflateLayout returns no bar.
     */
    public Callback callback;


    public NavBack() {
        skippedActivities.put("StartActivity", true); //启动页跳过
    }

    /**
     * The instance is read twice so the lock is only taken while it is still null.
     */
    public static NavBack getInstance() {
        if (instance == null) {
            synchronized (NavBack.class) {
                if (instance == null) {
                    instance = new NavBack();
                }
            }
        }
        return instance;
    }

    /**
     * 去掉back的一些记录。
     */
    public void reset() {
        // backLayoutAdded is kept. After reset, shouldRemoveBack therefore still sees that a bar
        // was added, and the next resumed screen drops it.
        hasBackConfig = false;
        backText = "";
        backStyle = -1;
        backUrl = "";
        targetPackage = "";
    }

    public void onLayoutResolved(Activity activity, int activeLayoutId) {

    }

    /**
     * Pins the bar to the left edge, vertically centred, at wrap-content size. An exception from
     * addView, such as a view that already has a parent, is printed and the bar stays unattached.
     */
    public final void addLayoutToFrame(ViewGroup vp, View navLayout) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        try {
            navLayout.setId(R.id.nav_back_layout);
            vp.addView(navLayout, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same placement as addLayoutToFrame, expressed with RelativeLayout rules.
     */
    public final void addLayoutToRelative(ViewGroup vp, View navLayout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        try {
            navLayout.setId(R.id.nav_back_layout);
            vp.addView(navLayout, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When context is null nothing is registered and callback stays unset. Only onActivityResumed
     * does any work, so the bar is rechecked each time an activity comes to the front.
     */
    public void register(Application context, @NonNull Callback callback) {
        if (context != null) {
            Application.ActivityLifecycleCallbacks activity = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Works on the shared instance from getInstance, not on the object whose
                    // register added this callback.
                    NavBack.getInstance().tryShowBack(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }

            };
            context.registerActivityLifecycleCallbacks(activity);
            this.callback = callback;
        }
    }

    public void tryShowBack(final Activity resumedActivity) {
        if (null == resumedActivity) {
            return;
        }
        final String activityName = resumedActivity.getClass().getSimpleName();
        if (TextUtils.isEmpty(activityName)) return;
        //如果是在跳过列表里面的Activity 不做处理
        if (isSkipped(activityName)) {
            return;
        }
        // The window's content root is where the bar is attached. It is null while the activity
        // has no view yet.
        final ViewGroup activeLayoutId = resumedActivity.findViewById(android.R.id.content);
        if (null == activeLayoutId) {
            return;
        }
        //如果添加了导航返回
        if (shouldAddBack(resumedActivity, null)) {
            addBackBar(resumedActivity, activeLayoutId);
        } else if (shouldRemoveBack(resumedActivity, null)) {
            removeBackLayout(activeLayoutId);
        }
    }

    /**
     * Missing parameters are stored as null. hasBackConfig becomes true only when both backUrl and
     * backText are non-empty; with backUrl but no backText, the fields are stored and
     * hasBackConfig keeps its earlier value. This method never sets it to false.
     */
    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host) && host.equals(HOST_REBOUND)) {
            backUrl = uri.getQueryParameter("backUrl");
            backText = uri.getQueryParameter("backText");
            targetPackage = uri.getQueryParameter("packageName");
            String backStyleStr = uri.getQueryParameter("style");
            // Any other style value leaves backStyle unchanged rather than resetting it.
            if ("1".equals(backStyleStr)) {
                backStyle = 1;
            }
            if (!TextUtils.isEmpty(backUrl) && !TextUtils.isEmpty(backText)) {
                hasBackConfig = true;
            }
        }
    }

    public final boolean isSkipped(@NonNull String actName) {
        return skippedActivities.containsKey(actName);
    }

    /**
     * Until a bar has been added once, it answers true without looking at views. After that it is
     * true only when the fragment root, or else the content view, has no view with
     * nav_back_layout. addBackBar checks hasBackLayout again, so the early true cannot add a
     * second bar.
     */
    public final boolean shouldAddBack(Activity activity, @Nullable ViewGroup fragmentRootLayout) {
        if (hasBackConfig && null != activity) {
            if (!backLayoutAdded)
                return true;
            if (fragmentRootLayout != null) {
                return !hasBackLayout(fragmentRootLayout);
            } else {
                ViewGroup vp = activity.findViewById(android.R.id.content);
                return vp != null && !hasBackLayout(vp);
            }
        }
        return false;
    }

    /**
     * 是否应该删除Back
     *
     * @param activity
     * @return true: 可以删除 false：不能删除
     */
    public final boolean shouldRemoveBack(Activity activity, @Nullable ViewGroup fragmentRootLayout) {
        // Mirror of shouldAddBack. It applies only when no config is set, answers false until a
        // bar has been added once, and then true while the target view still holds the bar.
        if (!hasBackConfig && null != activity) {
            if (!backLayoutAdded)
                return false;
            if (fragmentRootLayout != null) {
                return hasBackLayout(fragmentRootLayout);
            } else {
                ViewGroup vp = activity.findViewById(android.R.id.content);
                return vp != null && hasBackLayout(vp);
            }
        }
        return false;
    }

    /**
     * 注入Back的TextView
     */
    public final TextView findBackTextView(int backStyle, View activeLayout) {
        // The text view comes from the Callback. The result is null when the style is -1 or no
        // callback is set.
        if (activeLayout == null || backStyle == -1) {
            return null;
        }
        if (callback != null) {
            return callback.findTextView(backStyle, activeLayout);
        }
        return null;
    }

    /**
     * Only FrameLayout and RelativeLayout parents get the bar. Any other ViewGroup is left
     * untouched and backLayoutAdded is not set.
     */
    public final void addBackLayout(ViewGroup vp, View navLayout) {
        if (vp instanceof FrameLayout) {
            addLayoutToFrame(vp, navLayout);
            backLayoutAdded = true;
        } else if (vp instanceof RelativeLayout) {
            addLayoutToRelative(vp, navLayout);
            backLayoutAdded = true;
        }
    }

    /**
     * Returns -1, widened to long, when the activity has no resources.
     */
    public final long getIntegerResource(Activity activity, int resId) {
        Resources resources = activity.getResources();
        if (resources != null) {
            return resources.getInteger(resId);
        } else {
            return -1;
        }
    }

    public final int getLayoutId(int layoutStyle) {
        if (callback != null) {
            return callback.getLayoutResId(layoutStyle);
        }
        return -1;
    }

    /**
     * 将导航Back的布局填充到vp中
     *
     * @param vp
     */
    public final void addBackBar(Activity activity, ViewGroup vp) {
        // The order matters. The bar must be attached before setBackText, because the text view is
        // searched from vp. The listener goes on the whole inflated bar, so a tap anywhere on it
        // navigates.
        if (hasBackLayout(vp)) {
            return;
        }
        int layoutId = getLayoutId(backStyle);
        View view = inflateLayout(layoutId, activity);
        if (view == null) {
            return;
        }
        addBackLayout(vp, view);
        setBackText(vp);
        bindClickListener(view);
    }

    public final void removeBackLayout(ViewGroup vp) {
        if (hasBackLayout(vp)) {
            removeViewById(vp, R.id.nav_back_layout);
        }
    }


    /**
     * Inflates with a null parent, so the layout root's own layout params are dropped and
     * addLayoutToFrame or addLayoutToRelative supplies new ones.
     */
    public final View inflateLayout(int layoutId, Activity activity) {
        if (layoutId == -1 || activity == null) {
            return null;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater == null) {
            return null;
        }
        return inflater.inflate(layoutId, null);
    }


    public final void bindClickListener(View view) {
        view.setOnClickListener(clickListener);
    }


    /**
     * 设置文本
     *
     * @param view
     */
    public final void setBackText(View view) {
        TextView tv = findBackTextView(backStyle, view);
        if (tv != null) {
            tv.setText(backText);
        }
    }

    /**
     * View是否已经存在
     *
     * @param vp 父布局
     * @return true 已经存在 false 不存在
     */
    public final boolean hasBackLayout(ViewGroup vp) {
        // Searches the whole subtree of vp, so a bar nested deeper still counts as present.
        return vp.findViewById(R.id.nav_back_layout) != null;
    }

    /**
     * Raises the bar above siblings added later to the content view. It does nothing when no
     * config is set or no bar is present.
     */
    public void bringBackLayoutToFront(Activity activity) {
        if (activity == null) {
            return;
        }
        if (hasBackConfig) {
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            if (viewGroup == null) {
                return;
            }
            View backLayout = viewGroup.findViewById(R.id.nav_back_layout);
            if (backLayout != null) {
                try {
                    backLayout.bringToFront();
                    viewGroup.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Removes the view from its direct parent, which may be a descendant of vp rather than vp
     * itself.
     */
    public final void removeViewById(ViewGroup vp, int resId) {
        if (vp == null) {
            return;
        }
        View view = vp.findViewById(resId);
        if (view != null) {
            try {
                ViewGroup parentView = (ViewGroup) view.getParent();
                if (parentView != null) {
                    parentView.removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as tryShowBack, but against the fragment's root view. Roots that are not
     * ViewGroups are ignored, and fragment names go through the same skip list.
     */
    public void tryShowBackForFragment(String fragmentName, View fragmentRootLayout, Activity activity) {
        if (fragmentRootLayout == null || activity == null) {
            return;
        }
        if (TextUtils.isEmpty(fragmentName)) {
            return;
        }
        if (!(fragmentRootLayout instanceof ViewGroup)) {
            return;
        }
        if (isSkipped(fragmentName)) {
            return;
        }
        //如果添加了导航返回
        if (shouldAddBack(activity, (ViewGroup) fragmentRootLayout)) {
            addBackBar(activity, (ViewGroup) fragmentRootLayout);
        } else if (shouldRemoveBack(activity, (ViewGroup) fragmentRootLayout)) {
            removeBackLayout((ViewGroup) fragmentRootLayout);
        }
    }


    public static void onNavBackClicked(final NavBack NavBack, final Activity context) {
        NavBack.startBackTarget(context);
    }

    /**
     * Both backUrl and targetPackage must be non-empty; backText is not needed here. setPackage
     * limits the VIEW intent to that app, and a failure to start, such as no matching activity, is
     * only logged.
     */
    public final void startBackTarget(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(backUrl) && !TextUtils.isEmpty(targetPackage)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(backUrl));
                intent.setPackage(targetPackage);
                activity.startActivity(intent);
            } catch (Exception e) {
                AppLogger.getLogger().d("NavUtils", "dealclick error " + e.getMessage());
            }
        }
    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Casts the view's context to Activity; the bar was inflated through the activity's
            // inflater in inflateLayout.
            onNavBackClicked(NavBack.this, (Activity) v.getContext());
        }
    }

    /**
     * Supplies the style-specific parts: the layout resource inflated for a style, and the
     * TextView inside a given parent that shows backText.
     */
    public interface Callback {
        TextView findTextView(int backStyle, View activeLayout);

        int getLayoutResId(int backStyle);
    }
}
