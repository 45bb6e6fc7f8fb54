/*
 * Keeps one static Checker, which answers a boolean check, and one Handler, which acts on a
 * Context and an error flag. Each setter replaces the previous value.
 */
package app.provider;

import android.content.Context;

public class CheckHolder {

    public interface Checker {
        boolean check();
    }

    public interface Handler {
        void handle(Context context, boolean error);
    }

    public static Checker checker = null;
    public static Handler handler = null;

    public static void setChecker(Checker checker) {
        CheckHolder.checker = checker;
    }

    public static Checker getChecker() {
        return checker;
    }

    public static void setHandler(Handler handler) {
        CheckHolder.handler = handler;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Resets both fields, so both getters return null until they are set again.
     */
    public static void clear() {
        handler = null;
        checker = null;
    }

}
