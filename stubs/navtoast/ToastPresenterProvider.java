// Stand-in for the navigation SDK's toast presenter registry: this app hosts no shared presenter, so there is none to give.
package navtoast;

public final class ToastPresenterProvider {
    private static final ToastPresenterProvider INSTANCE = new ToastPresenterProvider();

    private ToastPresenterProvider() {
    }

    public static ToastPresenterProvider getInstance() {
        return INSTANCE;
    }

    public ToastPresenter getToastPresenter() {
        return null;
    }
}
