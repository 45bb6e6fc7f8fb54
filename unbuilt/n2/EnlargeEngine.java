/*
 * Wraps one native enlarged-view renderer behind a handle. init creates the handle and a JNI
 * context, sizes the view, marks its context prepared, rounds the two bottom corners, and
 * registers a callback that forwards image and bubble requests to the supplied ImageCallback. The
 * other instance methods check the handle first and do nothing, or return false, while it is zero,
 * so calls made before init or after destroy have no effect. destroy frees the native view and the
 * JNI context and zeroes both handles.
 */
package n2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.mapsdkv2.core.LoadedImage;
import com.didi.hawaii.mapsdkv2.jni.DELCornerType;
import com.didi.hawaii.mapsdkv2.jni.DELStyle;
import com.didi.hawaii.mapsdkv2.jni.MapEngineJNI;
import com.didi.hawaii.mapsdkv2.jni.SwigEnlargeCallback;

// 过大图引擎
public class EnlargeEngine {
    /**
     * Native view handle. Zero means it was never created or has already been destroyed, which is
     * what isHandleValid tests.
     */
    public long enlargeHandle;
    public long jniContext;
    /**
     * Set on the first renderFrame call that has a valid handle, and never reset, not even by
     * destroy.
     */
    public boolean hasRendered = false;

    /**
     * Holds a strong reference to the SWIG callback registered with native code until destroy
     * clears it.
     */
    @Nullable
    public SwigEnlargeCallback callback;


    /**
     * Static, so it needs no handle; a null array throws on data.length before the native call is
     * made.
     */
    public static boolean checkData(byte[] data) {
        return MapEngineJNI.EnlargeCheckData_Wrap(data, data.length);
    }

    public void removeData(String id) {
        if (!isHandleValid()) {
            return;
        }
        MapEngineJNI.DELRemoveData(enlargeHandle, id);
    }

    public interface ImageCallback {
        LoadedImage getImage(int id, String s);

        LoadedImage getActionBubble(String name, int tag, int option);
    }


    public final boolean isHandleValid() {
        return 0 != this.enlargeHandle;
    }

    public void setVisible(String id, boolean visible) {
        if (!isHandleValid()) {
            return;
        }
        MapEngineJNI.DELSetVisible(enlargeHandle, id, visible);
    }

    public void setSize(float width, float height) {
        if (!isHandleValid()) {
            return;
        }
        MapEngineJNI.DELSetSize(enlargeHandle, (int) width, (int) height);
    }

    public void init(String id, float density, float width, float height, @NonNull ImageCallback callback) {
        enlargeHandle = MapEngineJNI.EnlargeCreate_Wrap(id, density);
        jniContext = MapEngineJNI.createJNIContext();

        MapEngineJNI.DELSetSize(enlargeHandle, (int) width, (int) height);
        MapEngineJNI.DELSetContextPrepared(enlargeHandle);
        MapEngineJNI.DELSetCornerType(enlargeHandle, DELCornerType.ELB | DELCornerType.ERB);
        // Example: at density 3 the radius is 3 × 7 = 21 pixels.
        MapEngineJNI.DELSetCornerRadisus(enlargeHandle, density * 7f); // 圆角7dp
        // Adapts the native callbacks to the given ImageCallback, passing each argument straight
        // through.
        this.callback = new SwigEnlargeCallback() {
            @Override
            public Object OnGetActionBubble(String s, int i, int i2) {
                return callback.getActionBubble(s, i, i2);
            }

            @Override
            public Object OnGetImage(int i, String s) {
                return callback.getImage(i, s);
            }
        };
        MapEngineJNI.EnlargeSetCallback_Wrap(enlargeHandle, jniContext, this.callback);
    }


    public void destroy() {
        if (!isHandleValid()) {
            return;
        }
        // The native thread check is disabled before DELDestroy; EnlargeViewRootImpl reaches
        // destroy from its own ShutdownThread rather than from the render queue.
        MapEngineJNI.DELDisableDestoryThreadCheck(enlargeHandle);
        MapEngineJNI.DELDestroy(enlargeHandle);
        // The handle is zeroed straight after DELDestroy, so later calls stop at the isHandleValid
        // guard instead of reaching a freed native view.
        enlargeHandle = 0L;
        MapEngineJNI.destroyJNIContext(jniContext);
        jniContext = 0L;
        callback = null;
    }

    public boolean renderFrame() {
        if (!isHandleValid()) {
            return false;
        }
        if (!hasRendered) {
            hasRendered = true;
        }
        // Returns the native render result; returns false only through the guard above when the
        // handle is zero.
        return MapEngineJNI.EnlargeRenderFrameSeconds_Wrap(enlargeHandle);
    }

    public void requestDisplay() {
        if (0 != enlargeHandle) {
            MapEngineJNI.DELSetNeedsDisplay(enlargeHandle);
        }
    }

    public boolean addData(String id, byte[] fileContent) {
        if (!isHandleValid()) {
            return false;
        }
        // The length is passed separately from the array; a null fileContent throws here before
        // native code runs.
        return MapEngineJNI.EnlargeAddData_Wrap(enlargeHandle, id, fileContent, fileContent.length);
    }

    // 夜间模式、切换风格
    public void setNightStyle(boolean dark) {
        if (!isHandleValid()) {
            return;
        }
        MapEngineJNI.DELSetStyle(enlargeHandle, dark ? DELStyle.DELStyle_Night : DELStyle.DELStyle_Day);
    }
}
