/*
 * Headless platform fragment that starts activities for ActivityLauncher and maps each request
 * code to its callback in a SparseArray. onActivityResult removes the matching callback and calls
 * it once. The fragment is retained across configuration changes, so callbacks still waiting for a
 * result survive rotation.
 */
package com.kf.universal.base.router;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

public class RouterFragment extends Fragment {

    public static RouterFragment newInstance() {
        return new RouterFragment();
    }

    public SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();

    public Random random = new Random();

    public void startActivityWithCallback(Intent intent, ActivityLauncher.Callback callback) {

        int requestCode = generateRequestCode();
        callbacks.put(requestCode, callback);
        this.startActivityForResult(intent, requestCode);
    }

    public final int generateRequestCode() {
        int requestCode;
        int attemptTime = 0;
        do {
            // Codes fall in 0 to 65534, which fits in 16 bits. A code already in use is redrawn at
            // most ten times; after the tenth draw a colliding code is returned, and put replaces
            // the older callback.
            requestCode = random.nextInt(Character.MAX_VALUE);
            attemptTime++;
        } while (callbacks.indexOfKey(requestCode) >= 0 && attemptTime < 10);
        return requestCode;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.Callback callback = callbacks.get(requestCode);
        // Removing the callback before calling it frees the code for reuse and means it fires only
        // once. A result with an unknown code is ignored.
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 旋转页面 页面调用会丢失这个引用
        setRetainInstance(true);
    }
}
