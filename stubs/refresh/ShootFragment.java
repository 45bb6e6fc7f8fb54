// Stand-in for the UI SDK's slider refresher: repaints a shown slider in the theme's colours.
package refresh;

import com.didi.sdk.business.api.ThemeConfig;

public class ShootFragment {

    /** The slider the refresher paints. */
    public interface Callback {
        boolean isSliderShown();

        void setSliderBackground(int sliderBg, int arrowBg);
    }

    private static final int ARROW_LIGHT = 0xFFFFFFFF;
    private static final int ARROW_DARK = 0xFF2B2B2B;

    private final Callback callback;

    public ShootFragment(Callback callback) {
        this.callback = callback;
    }

    /** Paints the slider in the theme's primary colour, the arrow light (dark in dark mode); a hidden slider is left alone. */
    public void show() {
        if (callback == null || !callback.isSliderShown()) {
            return;
        }
        ThemeConfig theme = ThemeConfig.getInstance();
        callback.setSliderBackground(theme.getPrimaryColor(), theme.isDarkMode() ? ARROW_DARK : ARROW_LIGHT);
    }
}
