/*
 * Shows a route-name label at the bottom of a map view in one of two modes: the plain route name,
 * or a state text with an animated icon while a VdrState is active. The constructor builds the
 * views and adds them to the map view at once, so map must be non-null then. isShowing marks the
 * active-state mode and decides whether name and enable changes touch the label; anchorX, anchorY
 * and bottomOffset cache the last anchor so each text change can re-centre it. No other method may
 * run after destroy clears the views and map.
 */
package route.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;

import w9.VdrState;

public class RouteNameOverlay {

    public static final String DAY_BG_ASSET = "map/cur_route_name.9.png";
    public static final String NIGHT_BG_ASSET = "map/cur_route_name_night.9.png";

    public static final int DAY_TEXT_COLOR = 0xFF282E37;
    public static final int NIGHT_TEXT_COLOR = 0xFFE9EDF5;

    public static final String UNNAMED_ROUTE_TEXT = "无名路";
    public static final String ROUTE_NAME_PLACEHOLDER_ALT = "匝道";

    public final Context context;
    public DidiMap map;

    public LinearLayout container;
    public LinearLayout spareContainer;
    public ImageView iconView;
    public TextView nameText;

    public String routeName;
    public int anchorX = 0;
    public int anchorY = 0;
    public int bottomOffset = 0;
    public boolean enabled;
    public boolean isShowing = false;

    public AnimationDrawable iconAnimation;

    public RouteNameOverlay(Context context, DidiMap map) {
        this.context = context;
        this.map = map;
        initViews();
    }

    /**
     * Stops the old animation before swapping in the day or night drawable; the resource must
     * yield an AnimationDrawable or the cast throws. It plays only in active-state mode.
     */
    public final void updateIcon(ImageView view, boolean nightMode) {
        int iconRes;
        if (iconAnimation != null) {
            iconAnimation.stop();
        }
        if (nightMode) {
            iconRes = R.drawable.vdr_night_icon_animate;
        } else {
            iconRes = R.drawable.vdr_day_icon_animate;
        }
        view.setImageResource(iconRes);
        iconAnimation = (AnimationDrawable) view.getDrawable();
        if (isShowing) {
            iconAnimation.start();
        } else {
            iconAnimation.stop();
        }
    }

    /**
     * Measures the container with its current content and returns that height in pixels.
     */
    public float measureHeight() {
        container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return container.getMeasuredHeight();
    }

    public void applyState(VdrState state) {
        boolean visible = false;
        // Active state always shows the label and icon, whatever the route name or enabled flag.
        if (state.active) {
            container.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            nameText.setText(state.text);
            isShowing = true;
            if (iconAnimation != null) {
                iconAnimation.start();
            }
        } else {
            // Otherwise the label shows only for a real route name while enabled.
            if (!isPlaceholder(routeName) && enabled) {
                visible = true;
            }
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
            iconView.setVisibility(View.GONE);
            nameText.setText(routeName);
            isShowing = false;
            if (iconAnimation != null) {
                iconAnimation.stop();
            }
        }
        // The text width changed, so re-centre using the cached anchor.
        layoutContainer(anchorX, anchorY, bottomOffset);
    }

    public final boolean isPlaceholder(String name) {
        // Null, empty, and the two fixed placeholder names all count as no name.
        return TextUtils.isEmpty(name) || UNNAMED_ROUTE_TEXT.equals(name) || ROUTE_NAME_PLACEHOLDER_ALT.equals(name);
    }

    public void setRouteName(String name) {
        routeName = name;
        // A placeholder hides the label, but a real name does not show it; visibility returns
        // through setEnabled or applyState.
        if (isPlaceholder(name)) {
            container.setVisibility(View.GONE);
        }
        // While the active state is shown its text stays; the stored name is displayed when
        // applyState leaves that mode.
        if (!isShowing) {
            nameText.setText(name);
        }
        layoutContainer(anchorX, anchorY, bottomOffset);
    }

    public final void layoutContainer(int centerX, int leftSpare, int marginBottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        if (params != null) {
            int width;
            // Falls back to the screen width when no map is attached.
            if (map != null) {
                width = map.getMapView().getWidth();
            } else {
                width = context.getResources().getDisplayMetrics().widthPixels;
            }
            container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int measuredWidth = container.getMeasuredWidth();
            // centre the label in the space left between the two horizontal insets
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            // E.g. width 1080, centerX 200, leftSpare 100, label 300: (1080-200-100)/2+200-150 =
            // 440, so the label centre sits at 590, midway between 200 and 980.
            params.leftMargin = (width - centerX - leftSpare) / 2 + centerX - measuredWidth / 2;
            params.bottomMargin = marginBottom;
            container.setLayoutParams(params);
        }
    }

    public final void initViews() {
        nameText = new TextView(context);
        // Text size is in dp, but the padding values are raw pixels.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0f);
        nameText.setGravity(Gravity.CENTER);
        nameText.setSingleLine();
        nameText.setText("");
        nameText.setPadding(12, 0, 12, 2);
        nameText.getPaint().setFakeBoldText(true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(params);

        iconView = new ImageView(context);
        container.addView(iconView, params);
        container.addView(nameText, params);
        iconView.setVisibility(View.GONE);

        FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Initial placement only; layoutContainer switches gravity to LEFT|BOTTOM and positions by
        // left margin.
        centerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        map.getMapView().addView(container, centerParams);
        // Starts in day theme with the icon hidden and its animation stopped.
        updateIcon(iconView, false);
        applyTheme(false);
    }

    public final void applyTheme(boolean nightMode) {
        // Text color is set before the try, so it still changes if loading the background asset
        // fails; such a failure also skips the icon update.
        nameText.setTextColor(nightMode ? NIGHT_TEXT_COLOR : DAY_TEXT_COLOR);
        try {
            Bitmap bitmap = BitmapUtil.getBitmapFromAsset(context, nightMode ? NIGHT_BG_ASSET : DAY_BG_ASSET);
            NinePatchDrawable background = BitmapUtil.getNinePathDrawableFromBitmap(context, bitmap);
            container.setBackgroundDrawable(background);
            updateIcon(iconView, nightMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAnchor(int centerX, int fullWidth, int jamOffset, int arrowBottomOffset) {
        // Puts the label 6 px closer to the bottom than given, e.g. 120 becomes 114, and caches
        // the anchor for later re-layouts.
        bottomOffset = arrowBottomOffset - 6;
        anchorX = centerX;
        anchorY = jamOffset;
        layoutContainer(centerX, jamOffset, bottomOffset);
    }

    public void destroy() {
        map.getMapView().removeView(container);
        container = null;
        nameText = null;
        map = null;
    }

    public void setEnabled(boolean isEnabled) {
        // Checks the displayed text, not routeName, and forces disabled when it is a placeholder.
        boolean placeholder = isPlaceholder(nameText.getText().toString());
        if (placeholder) {
            isEnabled = false;
        }
        enabled = isEnabled;
        // In active-state mode only the flag is stored; applyState uses it when that mode ends.
        if (!isShowing) {
            int visibility;
            if (isEnabled) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            if (container.getVisibility() != visibility) {
                container.setVisibility(visibility);
            }
        }
    }

    public void setNightMode(boolean isNightMode) {
        applyTheme(isNightMode);
    }
}
