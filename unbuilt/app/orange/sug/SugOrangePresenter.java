/*
 * Attaches a keyboard watcher to the base fragment's assistant view and keeps that view pinned to
 * the keyboard while it is shown. onBind runs the base binding and then picks a watcher and
 * callback by the view's type. A SugOrangeView is repositioned on every shown event, while a
 * FloatOrangeView skips repeated events of unchanged height. Both callbacks share keyboardVisible
 * and hide the view, clearing its offset, when the keyboard closes. onDestroy hides the view,
 * stops the watcher and, for the floating variant, removes the keyboard icon before calling the
 * base class.
 */
package app.orange.sug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.orange.KeyboardAware;
import com.didi.map.sdk.assistant.orange.OrangeAssistant;
import com.didi.map.sdk.assistant.orange.ShootFragment;
import com.didi.map.sdk.assistant.orange.sug.FloatOrangeView;
import com.didi.map.sdk.assistant.orange.sug.SugOrangeView;

import d6.KeyboardCallback;
import d6.KeyboardWatcher;
import d6.KeyboardWatcherImpl;
import s5.SugLog;

public class SugOrangePresenter extends ShootFragment implements KeyboardAware {
    public static final String TAG = "SugOrangePresenter";
    public String extraInfo;
    public Bundle extras;
    /**
     * Set true on shown callbacks and false on hidden ones; the floating callback also reads it
     * for its duplicate check.
     */
    public boolean keyboardVisible;

    /**
     * Stays null unless the context is usable and orangeView is one of the two handled types at
     * bind time; onDestroy checks for null before unwatching.
     */
    public KeyboardWatcher keyboardWatcher;

    public SugOrangePresenter(Context context, String mapId) {
        this(context, mapId, null);
    }

    public SugOrangePresenter(Context context, String mapId, String extraInfo) {
        this(context, mapId, extraInfo, null);
    }

    /**
     * The shorter constructors delegate here, leaving extraInfo and extras null when not given.
     */
    public SugOrangePresenter(Context context, String mapId, String extraInfo, Bundle extras) {
        super(context, mapId);
        this.extraInfo = extraInfo;
        this.extras = extras;
    }

    @Override
    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    @Override
    public void onBind(OrangeAssistant.Params params) {
        super.onBind(params);
        bindKeyboardListener();
    }

    public void bindKeyboardListener() {
        // With an unusable context no watcher is created, so keyboard events are not tracked for
        // this binding.
        if (!isContextUsable(context)) {
            return;
        }
        if (orangeView instanceof SugOrangeView) {
            keyboardWatcher = new KeyboardWatcherImpl();
            final View anchor = (View) orangeView;
            keyboardWatcher.watch(anchor, new KeyboardCallback() {
                @Override
                public void onKeyboardShown(final int height) {
                    keyboardVisible = true;
                    // The view is hidden when the context is no longer usable, but the positioning
                    // below still runs.
                    if (!isContextUsable(context)) {
                        anchor.setVisibility(View.GONE);
                    } else {
                        refreshView();
                    }
                    int measuredHeight = anchor.getMeasuredHeight();
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            int[] loc = new int[2];
                            anchor.getLocationInWindow(loc);
                            // loc[1] minus the current translation is the untranslated top, so the
                            // new offset puts the view's bottom at y = height. Example: height
                            // 1200, loc[1] 300, translation 100 and measured height 80 give an
                            // untranslated top of 200 and an offset of 1200 - 200 - 80 = 920,
                            // which places the top at 1120.
                            anchor.setTranslationY(height - (loc[1] - anchor.getTranslationY()) - anchor.getMeasuredHeight());
                        }
                    };
                    // an unmeasured view is positioned after its next layout pass
                    if (measuredHeight == 0) {
                        // Passing 0 for both specs means UNSPECIFIED with size 0, so the view
                        // takes its wanted size before the posted runnable reads it.
                        anchor.measure(0, 0);
                        anchor.post(runnable);
                    } else {
                        runnable.run();
                    }
                }

                @Override
                public void onKeyboardHidden(int height) {
                    keyboardVisible = false;
                    // Zeroing the offset returns the view to its laid-out position until the next
                    // shown event.
                    anchor.setVisibility(View.GONE);
                    anchor.setTranslationY(0f);
                }
            });
        } else if (orangeView instanceof FloatOrangeView) {
            keyboardWatcher = new KeyboardWatcherImpl(true);
            final View anchor = (View) orangeView;
            keyboardWatcher.watch(anchor, new KeyboardCallback() {
                // Height from the last shown event that was handled, starting at 0.
                public int lastHeight = 0;

                @Override
                public void onKeyboardShown(final int height) {
                    // Example: 800 then 800 while visible is skipped, but 800 then 900, or a show
                    // after a hide, repositions again.
                    if (keyboardVisible && lastHeight == height) {
                        SugLog.getInstance().debug(TAG, "keyBoardShow but no change");
                        return;
                    }
                    keyboardVisible = true;
                    lastHeight = height;
                    if (!isContextUsable(context)) {
                        anchor.setVisibility(View.GONE);
                    } else {
                        refreshView();
                    }
                    int measuredHeight = anchor.getMeasuredHeight();
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            int[] loc = new int[2];
                            anchor.getLocationInWindow(loc);
                            anchor.setTranslationY(height - (loc[1] - anchor.getTranslationY()) - anchor.getMeasuredHeight());
                        }
                    };
                    if (measuredHeight == 0) {
                        anchor.measure(0, 0);
                        anchor.post(runnable);
                    } else {
                        runnable.run();
                    }
                }

                @Override
                public void onKeyboardHidden(int height) {
                    keyboardVisible = false;
                    anchor.setVisibility(View.GONE);
                    anchor.setTranslationY(0f);
                }
            });
        }
    }

    /**
     * 尝试从窗口移除该view
     */
    public final boolean tryRemoveView() {
        // Removal needs an Activity window, so any other context returns false without changes.
        if (!(context instanceof Activity)) {
            log("tryRemoveView for mContext is not activity ");
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            log("tryRemoveView for mContext is activity is finished");
            return false;
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView == null) {
            log("tryRemoveView for rootView is null");
            return false;
        }
        ViewGroup contentView = decorView.findViewById(android.R.id.content);
        if (contentView == null) {
            log("tryRemoveView for contentView  is null");
            return false;
        }

        // Returns true only when a view with the keyboard icon id is found under the content
        // container and removed.
        View orangeIconView = contentView.findViewById(R.id.ddvoice_orange_icon_on_keyboard_id);
        if (orangeIconView != null) {
            log("tryRemoveView has already attach");
            contentView.removeView(orangeIconView);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (orangeView != null && orangeView.getRealView() != null && orangeView.getRealView().getVisibility() == View.VISIBLE) {
            orangeView.setVisibility(View.GONE);
        }
        // Unwatching the same view that bindKeyboardListener watched detaches its callback before
        // super.onDestroy runs.
        if (keyboardWatcher != null) {
            keyboardWatcher.unwatch((View) orangeView);
        }
        // The result of tryRemoveView is ignored here.
        if (orangeView instanceof FloatOrangeView) {
            tryRemoveView();
        }
        super.onDestroy();
    }
}
