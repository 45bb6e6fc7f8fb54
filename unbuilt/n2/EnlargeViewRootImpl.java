/*
 * Drives one enlarged-view engine through a map renderer's event queue. The constructor picks a
 * new or legacy heartbeat from a configuration flag and queues engine initialization, after which
 * each heartbeat asks the renderer for a frame. Visibility, data, style and size changes are
 * wrapped as tasks on that same queue, and queueTask drops them once running is false or there is
 * no renderer. The class also serves as the engine's ImageCallback, turning image keys and bubble
 * text into bitmaps. Surface destruction clears running, pauses the heartbeat and destroys the
 * engine on a separate thread.
 */
package n2;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.mapsdkv2.MapRender;
import com.didi.hawaii.mapsdkv2.R;
import com.didi.hawaii.mapsdkv2.RenderSurface;
import com.didi.hawaii.mapsdkv2.core.HeartBeatListener;
import com.didi.hawaii.mapsdkv2.core.LegacyRenderHeartBeat;
import com.didi.hawaii.mapsdkv2.core.LoadedImage;
import com.didi.hawaii.mapsdkv2.core.MapResourceConfig;
import com.didi.hawaii.mapsdkv2.core.MapResources;
import com.didi.hawaii.mapsdkv2.core.NewRenderHeartBeat;
import com.didi.hawaii.mapsdkv2.core.RenderHeartBeat;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DeviceUtils;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.map.EnlargeOption;

import geo.DetectCallback;
import app.task.TaskRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class EnlargeViewRootImpl implements RenderSurface.ShootFragment, EnlargeEngine.ImageCallback {
    public static final String TAG = "EnlargeViewRootImpl";

    public final EnlargeOption option;

    @Nullable
    public final MapRender renderer;
    @NonNull
    public final MapResources resources;

    /**
     * volatile because onSurfaceDestroyed clears it while queueTask and requestRender may read it
     * from other threads.
     */
    public volatile boolean running;

    public final RenderHeartBeat frameDriver;
    public final EnlargeEngine engine;
    public final boolean useNewHeartBeat;

    public EnlargeViewRootImpl(MapRender renderer, MapResourceConfig config, EnlargeOption option) {
        // Read once, so the heartbeat type chosen here and the shutDown step in onSurfaceDestroyed
        // always agree.
        useNewHeartBeat = ApolloHawaii.isUseNewRenderHeartBeat();

        this.renderer = renderer;
        this.option = option;
        this.running = true;

        HeartBeatListener callback = new HeartBeatListener() {
            @Override
            public void onHeartBeat() {
                requestRender();
            }
        };

        this.frameDriver = useNewHeartBeat ? new NewRenderHeartBeat(callback) : new LegacyRenderHeartBeat(callback);
        this.engine = new EnlargeEngine();
        this.resources = MapResources.obtain(renderer.getContext(), config);

        // Initialization runs later on the render queue, not here; until it runs, engine calls
        // find a zero handle and do nothing.
        queueTask(new TaskRunnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(resources.getContext());
                engine.init(resources.getImageProvider()
                                .getFileConfig()
                                .getResourcePath(),
                        displayMetrics.density,
                        option.getRect().width(),
                        option.getRect().height(),
                        EnlargeViewRootImpl.this);

                // The heartbeat starts only after the engine exists, and each beat then calls
                // requestRender.
                frameDriver.start(2);
                engine.setNightStyle(option.isDark());
            }
        });
    }

    public static boolean checkData(byte[] data) {
        return EnlargeEngine.checkData(data);
    }

    @Override
    public LoadedImage getActionBubble(String bubbleText, int left0Right1, int overMinus1Below0) {
        LinearLayout bubble = (LinearLayout) LayoutInflater.from(resources.getContext()).inflate(R.layout.enlarge_v4_bubble, null, false);
        TextView bubbleTextView = bubble.findViewById(R.id.enlarge_v4_bubble_txt);
        bubbleTextView.setText(bubbleText);
        // An overMinus1Below0 of 0 gives enlarge_v4_b_l; any other value, such as -1, gives
        // enlarge_v4_b_r.
        if (0 == overMinus1Below0) {
            bubble.setBackgroundResource(R.drawable.enlarge_v4_b_l);
        } else {
            bubble.setBackgroundResource(R.drawable.enlarge_v4_b_r);
        }
        Bitmap bubbleBitmap = BitmapUtil.convertViewToBitmap(bubble);
        // The bubble view is drawn into a bitmap, anchored at its centre (0.5, 0.5), and tagged
        // with the scale from DetectCallback.getScale.
        return new LoadedImage(bubbleBitmap, DetectCallback.getScale(resources.getContext()), 0.5f, 0.5f);
    }

    /**
     * Called directly rather than through the queue; it returns false once destroy has zeroed the
     * engine handle.
     */
    public boolean renderFrame() {
        return engine.renderFrame();
    }

    @Override
    public void onWakeUp() {
        // Resumes the heartbeat, then marks the engine as needing display so the next frame
        // redraws.
        frameDriver.resume(1);
        engine.requestDisplay();
    }

    @Override
    public void onSurfaceChanged(final int width, final int height) {
        queueTask(new TaskRunnable() {
            @Override
            public void run() {
                engine.setSize(width, height);
            }
        });
    }

    @Override
    public LoadedImage getImage(int elemId, String imageKey) {

        // Bitmaps come from the resource image provider by key and are centre-anchored like the
        // bubbles.
        Bitmap bitmap = resources.getImageProvider().loadBitmap(imageKey);
        return new LoadedImage(bitmap, DetectCallback.getScale(resources.getContext()), 0.5f, 0.5f);
    }

    @Override
    public void onSurfaceCreated() {

    }

    public final void destroyEngine() {
        engine.destroy();
    }

    @Override
    public void onSurfaceDestroyed() {
        // running is cleared first, so queueTask and requestRender stop forwarding work before
        // teardown begins.
        running = false;
        // Only the new heartbeat is shut down here; both kinds are paused by the ShutdownThread
        // constructor below.
        if (useNewHeartBeat) {
            frameDriver.shutDown();
        }
        // The constructor pauses the heartbeat on the calling thread, and run then destroys the
        // engine on the new thread, outside the render queue that queueTask now refuses to use.
        final ShutdownThread shutdownThread = new ShutdownThread(this);
        shutdownThread.start();
    }

    public static class ShutdownThread extends Thread {

        public final EnlargeViewRootImpl rootView;

        public ShutdownThread(EnlargeViewRootImpl rootView) {
            this.rootView = rootView;

            rootView.frameDriver.pause();
        }

        @Override
        public void run() {
            rootView.destroyEngine();
        }
    }

    public final void requestRender() {
        if (null == renderer) {
            return;
        }
        // Heartbeats that arrive after shutdown has begun are ignored.
        if (running) {
            renderer.requestRender();
        }
    }

    @Override
    public void onSleep() {
        frameDriver.pause();
    }

    @Override
    public void onStateChanged() {
    }

    public void setVisible(final String id, boolean visible) {
        queueTask(new TaskRunnable() {
            @Override
            public void run() {
                engine.setVisible(id, visible);
            }
        });
    }

    /**
     * Returns true even when the task is dropped or the native add later fails, because the work
     * happens afterwards on the render queue.
     */
    public boolean addData(final String id, final byte[] fileContent) {
        queueTask(new TaskRunnable() {
            @Override
            public void run() {
                engine.addData(id, fileContent);
            }
        });
        return true;
    }

    public void setNightStyle(final boolean dark) {
        queueTask(new TaskRunnable() {
            @Override
            public void run() {
                engine.setNightStyle(dark);
            }
        });
    }

    public void removeData(final String id) {
        queueTask(new TaskRunnable() {
            @Override
            public void run() {
                engine.removeData(id);
            }
        });
    }

    /**
     * Returns false and discards the task while shutting down or when there is no renderer; the
     * wrappers above ignore this result.
     */
    public boolean queueTask(@NonNull TaskRunnable runnable) {
        if (running && null != renderer) {
            renderer.queueRenderEvent(runnable);
            return true;
        }
        return false;
    }

    /**
     * Unlike queueTask, this uses queueEvent and returns a Future for the result, or null in the
     * same cases where queueTask returns false, so callers must check for null.
     */
    public <T> Future<T> submitToRenderThread(@NonNull Callable<T> callable) {
        if (running && null != renderer) {
            FutureTask<T> task = new FutureTask<>(callable);
            renderer.queueEvent(task);
            return task;
        }
        return null;
    }

}
