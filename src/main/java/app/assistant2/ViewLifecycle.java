/*
 * Visibility, pause/resume, reset, refresh and teardown operations a view implements.
 */
package app.assistant2;

public interface ViewLifecycle {
    void show();

    void hide();

    void onResume();

    void pause();

    void destroy();

    void dismiss();

    void reset();

    void refresh();

    void setInteractive(boolean interactive);
}
