/*
 * Listener with two outcomes: a ResultCallback.Result2 on completion, or onCancel.
 */
package ue;

import app.detect4.ResultCallback;

public interface ResultListener {
    void onResult(ResultCallback.Result2 result2);

    void onCancel();
}
