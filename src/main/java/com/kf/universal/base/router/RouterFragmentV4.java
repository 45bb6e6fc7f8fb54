/*
 * androidx counterpart of RouterFragment, attached by ActivityLauncher to a FragmentActivity
 * through the support fragment manager. Each launch draws a random request code and stores the
 * callback under it. onActivityResult removes that entry and invokes it once. Retaining the
 * instance keeps the callback map across rotation, so results for launches started before the
 * rotation still reach their callbacks.
 */
package com.kf.universal.base.router;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.Random;

public class RouterFragmentV4 extends Fragment {

    public static RouterFragmentV4 newInstance() {
        return new RouterFragmentV4();
    }

    public SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();

    public Random random = new Random();

    public void startActivityWithCallback(Intent intent, ActivityLauncher.Callback callback) {

        int requestCode = generateRequestCode();
        callbacks.put(requestCode, callback);
        this.startActivityForResult(intent, requestCode);
    }

    private int generateRequestCode() {
        int requestCode;
        int attemptTime = 0;
        do {
            // The range is 0 to 65534; after ten colliding draws the last code is used anyway, and
            // it overwrites the existing callback in the map.
            requestCode = random.nextInt(Character.MAX_VALUE);
            attemptTime++;
        } while (callbacks.indexOfKey(requestCode) >= 0 && attemptTime < 10);
        return requestCode;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.Callback callback = callbacks.get(requestCode);
        // The entry is removed before the callback runs, so a second result with the same code
        // finds nothing, and codes the map never held are ignored.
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
