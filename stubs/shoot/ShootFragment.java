// Stand-in for the dialog-bridge SDK's configuration: the host app and its listener, and whether a bridge dialog is up.
package shoot;

import android.app.Application;

import java.util.Map;

/**
 * The host side of the server-driven dialogs: the application and the listener that reports
 * intercepts. The button callback (onButton(Activity, DialogButtonInfo)) joins the listener once
 * the dialog SDK's DialogButtonInfo type is in the build. {@link #instance} is the configuration
 * built last; {@link #isShowing()} tells whether one of its dialogs is on screen.
 */
public class ShootFragment {

    public static volatile ShootFragment instance = new ShootFragment(null, null);

    public final Application app;
    public final Listener listener;
    private volatile boolean showing;

    public interface Listener {
        /** A dialog intercepted the driver; params go to the server. */
        void onIntercept(Map<String, Object> params);
    }

    protected ShootFragment(Application app, Listener listener) {
        this.app = app;
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /** The dialog host tells when one of the bridge's dialogs appears or goes away. */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public static class Builder {
        private Application app;
        private Listener listener;

        public Builder setApp(Application app) {
            this.app = app;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public ShootFragment build() {
            ShootFragment built = new ShootFragment(app, listener);
            instance = built;
            return built;
        }
    }
}
