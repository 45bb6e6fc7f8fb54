/*
 * Background loop that drives an automatic map camera. It takes target descriptors from a
 * CameraDescriptorProvider, keeps the start of the current move in previousDescriptor and its
 * target in currentDescriptor, and each frame either applies the target directly or sends an
 * interpolated descriptor to the executor. pauseLock guards that state and is where the loop
 * blocks until pause, resumeThread or wakeUp notify it. waitLock and the waiting flag hold the
 * loop until an animation-end listener fires or one second passes. The constructor starts the
 * thread, and terminate stops it.
 */
package app.camera4;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.hawaii.utils.HWSystem;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

import app.navigation2.LatLngEvaluator;
import geo.GeoUtils;

/**
 * 地图自动相机动画线程控制.
 *
 */
public class CameraAnimationThread extends Thread {
    /**
     * 动画执行器.
     */
    public OnMapAutoCameraExecutor executor;
    public CameraDescriptorProvider descriptorProvider;
    public PointReachedListener listener;

    /**
     * 当前的描述.
     */
    public MapAutoCameraDescriptor currentDescriptor = null;
    /**
     * 上一个描述.
     */
    public MapAutoCameraDescriptor previousDescriptor = null;
    public static final int MAX_FPS = 60;
    /**
     * 线程控制变量.
     */
    public boolean running;
    public boolean paused;
    /**
     * Empty arrays serve only as monitors: pauseLock for descriptor state and pausing, waitLock
     * for the waiting flag.
     */
    public Object pauseLock = new byte[0];

    public static final int DEFAULT_FRAME_MS = 16; // 默认每帧间隔，约等于60fps
    public Interpolator interpolator = new LinearInterpolator();
    public Object waitLock = new byte[0];
    /**
     * Set when an iteration begins work and cleared by an animation-end listener, a timeout,
     * waitUntilResumed or the idle branch of run; while it is set, the next iteration blocks on
     * waitLock instead of dispatching again.
     */
    public boolean waiting = false;
    public int frameIntervalMs = DEFAULT_FRAME_MS;

    public CameraAnimationThread(OnMapAutoCameraExecutor executor,
            CameraDescriptorProvider provider, PointReachedListener listener) {
        this.executor = executor;
        this.descriptorProvider = provider;
        this.listener = listener;
        startThread();
    }

    /**
     * 重置动画线程状态.
     */
    public void reset() {
        synchronized (pauseLock) {
            currentDescriptor = null;
            previousDescriptor = null;
            paused = false;
        }
    }

    public void resetFrameInterval() {
        frameIntervalMs = DEFAULT_FRAME_MS;
    }

    /**
     * 创建等待结束的回调.
     */
    public final com.didi.map.outer.model.animation.BaseAnimation.AnimationListener createWaitingEndListener(final MapAutoCameraDescriptor descriptor) {
        return new com.didi.map.outer.model.animation.BaseAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                synchronized (waitLock) {
                    // Releases the run loop if it is blocked in waitLock.wait, so it can compute
                    // the next frame.
                    waiting = false;
                    waitLock.notify();
                }
                if (listener != null) {
                    listener.onPointReached(descriptor);
                }
            }
        };
    }

    /**
     * 暂停线程.
     */
    public void pause() {
        synchronized (pauseLock) {
            paused = true;
            pauseLock.notifyAll();
        }
    }

    /**
     * 终止线程.
     */
    public void terminate() {
        // Clearing running ends the while loop at its next check, and interrupt breaks any sleep
        // or wait so that check comes promptly.
        running = false;
        interrupt();
    }

    public final void waitUntilResumed() {
        synchronized (pauseLock) {
            try {
                // Called from run while pauseLock is already held; wait releases the lock so
                // pause, resumeThread or wakeUp can notify. Any notify ends the wait, whatever
                // paused holds.
                pauseLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        // 允许再次处理相机状态
        synchronized (waitLock) {
            waiting = false;
            waitLock.notify();
        }
    }

    public void setFrameRate(int fps) {
        if (fps > 0 && fps <= MAX_FPS) {
            // Integer division: 60 fps gives 16 ms and 30 gives 33. Values outside 1 to 60 leave
            // the interval unchanged.
            frameIntervalMs = 1000 / fps;
        }
    }

    /**
     * 是否处于被唤醒执行状态.
     */
    public boolean isActive() {
        return running && !paused;
    }

    /**
     * 更新到指定时间的相机状态.
     */
    public final void updateUntil(long endTime) {
        boolean hasUpdate = false;
        // Each pass may take one descriptor. The loop stops when nothing was taken or the target
        // ends after endTime, so targets that have already expired are skipped.
        do {
            hasUpdate = updateCurrentDescriptor(endTime);
            if (currentDescriptor != null && currentDescriptor.endTime > endTime) {
                break;
            }
        } while (hasUpdate);
    }

    /**
     * 尝试更新当前相机状态.
     */
    public final boolean updateCurrentDescriptor(long endTime) {
        boolean hasUpdate = false;
        // 判断当前状态是否要更换
        if (currentDescriptor == null || currentDescriptor.index < 0 || currentDescriptor.endTime < endTime) {
            if (descriptorProvider != null && descriptorProvider.hasNewDescriptor()) {
                MapAutoCameraDescriptor newDescriptor = descriptorProvider.takeDescriptor();
                // This counts as an update even when the taken descriptor is null or equal to the
                // current one, so updateUntil keeps draining.
                hasUpdate = true;
                if (newDescriptor != null && !newDescriptor.equals(currentDescriptor)) {
                    if (newDescriptor.index >= 0 && currentDescriptor != null) {
                        if (newDescriptor.endTime < endTime) {
                            // A descriptor that has already ended is dropped; returning true lets
                            // updateUntil take the next one.
                            return true;
                        }
                        if (currentDescriptor.index < 0) {
                            currentDescriptor = newDescriptor;
                            // When leaving a negative-index target, the move starts from the
                            // executor's context parameter instead of from that target.
                            previousDescriptor = executor.getContextParam();
                        } else if (currentDescriptor.index == newDescriptor.index) {
                            // This is reached only with a non-negative-index target that ended
                            // before endTime, so here, as in both branches below, that same object
                            // becomes previous. Its end time is raised to one frame before
                            // endTime: ending at 900 with endTime 1000 and 16 ms frames gives
                            // max(900, 984) = 984.
                            if (previousDescriptor == null || (currentDescriptor != null && currentDescriptor.endTime < endTime)) {
                                previousDescriptor = currentDescriptor;
                                previousDescriptor.endTime = Math.max(currentDescriptor.endTime, endTime - frameIntervalMs);
                            }
                            currentDescriptor = newDescriptor;
                        } else if (currentDescriptor.index == newDescriptor.index + 1) {
                            previousDescriptor = currentDescriptor;
                            previousDescriptor.endTime = Math.max(currentDescriptor.endTime, endTime - frameIntervalMs);
                            currentDescriptor = newDescriptor;
                        } else {
                            previousDescriptor = currentDescriptor;
                            previousDescriptor.endTime = Math.max(currentDescriptor.endTime, endTime - frameIntervalMs);
                            currentDescriptor = newDescriptor;
                        }
                        return true;
                    }
                    // A negative-index target, or the first target when none is current, is
                    // adopted directly. The start is seeded from the executor if the target's
                    // index is negative or there is no start yet.
                    currentDescriptor = newDescriptor;
                    if (newDescriptor.index < 0 || previousDescriptor == null) {
                        previousDescriptor = executor.getContextParam();
                    }
                }
            }
        }
        return hasUpdate;
    }

    public void resumeThread() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    /**
     * 唤醒.
     */
    public void wakeUp() {
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public final MapAutoCameraDescriptor interpolateDescriptor(float factor) {
        if (previousDescriptor == null || currentDescriptor == null
                || previousDescriptor.center == null
                || currentDescriptor.center == null) {
            return null;
        }
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        // 确定相机索引
        if (previousDescriptor.index >= 0 && currentDescriptor.index >= 0) {
            if (previousDescriptor.center.latitude == currentDescriptor.center.latitude
                    && previousDescriptor.center.longitude == currentDescriptor.center.longitude) {
                descriptor.index = currentDescriptor.index;
            } else {
                descriptor.index = previousDescriptor.index;
            }
        }

        // 确定旋转角度
        long rotateDuration =
                (long) (Math.abs(GeoUtils.normalizeAngle180(currentDescriptor.rotateAngle - previousDescriptor.rotateAngle)) * AngleUtils.ROTATE_TIME_FACTOR);
        // Rotation takes 4 ms per degree of the short-way turn, capped at the segment length: a
        // 90° turn takes 360 ms, or 200 ms if the segment lasts 200 ms.
        rotateDuration = Math.min(rotateDuration, currentDescriptor.endTime - previousDescriptor.endTime);
        float rotateFactor =
                (float) (HWSystem.currentTime() - previousDescriptor.endTime) / rotateDuration;
        if (rotateFactor >= 1.0f) {
            descriptor.rotateAngle = currentDescriptor.rotateAngle;
        } else {
            float frac = interpolator.getInterpolation(rotateFactor);
            // Blends along the normalized difference, so a turn across ±180 takes the short way.
            float angle = previousDescriptor.rotateAngle
                    + frac * (float) GeoUtils.normalizeAngle180(currentDescriptor.rotateAngle - previousDescriptor.rotateAngle);
            descriptor.rotateAngle = angle;
        }

        // 确定缩放级别
        if (currentDescriptor.scale != 0 && previousDescriptor.scale != 0) {
            long scaleDuration =
                    Math.min(AngleUtils.MAX_SCALE_DURATION_MS, currentDescriptor.endTime - previousDescriptor.endTime);
            float scaleFactor =
                    (float) (HWSystem.currentTime() - previousDescriptor.endTime) / scaleDuration;
            if (scaleFactor >= 1.0f) {
                descriptor.scale = currentDescriptor.scale;
            } else {
                float frac = interpolator.getInterpolation(scaleFactor);
                // Interpolation is linear in log2, which is geometric in scale: scales 2 and 8 at
                // frac 0.5 give log2 values 1 and 3, whose mean is 2, so the scale is 4.
                double logScale =
                        (1.0f - frac) * (Math.log10(previousDescriptor.scale) / Math.log10(2))
                                + frac * (Math.log10(currentDescriptor.scale) / Math.log10(2));
                descriptor.scale = (float) Math.pow(2, logScale);
            }
        }

        // Only the center follows the caller's factor, shaped by the interpolator, which is linear
        // by default.
        float m = interpolator.getInterpolation(factor);
        LatLngEvaluator latlngInterpolator = new LatLngEvaluator();
        descriptor.center = latlngInterpolator.evaluate(m, previousDescriptor.center, currentDescriptor.center);
        return descriptor;
    }

    public void startThread() {
        running = true;
        start();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 创建清理等待结束的回调.
     */
    public final com.didi.map.outer.model.animation.BaseAnimation.AnimationListener createClearingEndListener(final MapAutoCameraDescriptor descriptor) {
        return new com.didi.map.outer.model.animation.BaseAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                synchronized (waitLock) {
                    waiting = false;
                    waitLock.notify();
                }
                synchronized (pauseLock) {
                    // Dropping the target makes the next pass fetch a new one, and onPointStart is
                    // reported instead of onPointReached.
                    currentDescriptor = null;
                }
                if (listener != null) {
                    listener.onPointStart(descriptor);
                }
            }
        };
    }

    /**
     * 线程处理.
     */
    @Override
    public void run() {
        while (running) {
            synchronized (waitLock) {
                // An action is still running: wait up to one second for its end listener, then
                // clear the flag and retry without sleeping.
                if (waiting) {
                    try {
                        waitLock.wait(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                    waiting = false;
                    continue;
                }
                // Set before any dispatch so the next iteration waits for this frame's animation.
                waiting = true;
            }

            synchronized (pauseLock) {
                // In provider-ready mode, a peeked descriptor with a center is sent to the
                // executor as is, without interpolation, and the loop continues without sleeping.
                if (descriptorProvider != null && descriptorProvider.isReady() && !paused) {
                    if (descriptorProvider.hasNewDescriptor()) {
                        MapAutoCameraDescriptor newDescriptor = descriptorProvider.peekDescriptor();
                        if (newDescriptor != null && newDescriptor.center != null) {
                            currentDescriptor = newDescriptor;
                        }
                    }

                    if (currentDescriptor != null && currentDescriptor.center != null) {
                        // It is stamped with the current time and kept as the start, so later
                        // interpolation begins from it.
                        currentDescriptor.endTime = HWSystem.currentTime();
                        previousDescriptor = currentDescriptor;
                        executor.executeAction(previousDescriptor, createClearingEndListener(previousDescriptor));
                        continue;
                    }
                }

                long now = HWSystem.currentTime();
                updateUntil(now);

                if (previousDescriptor == null && currentDescriptor != null) {
                    previousDescriptor = executor.getContextParam();
                }

                // 上次动画结束时间已经超过当前描述器过期时间，清空当前描述器。
                if (previousDescriptor != null
                        && previousDescriptor.endTime > now
                        && currentDescriptor != null
                        && previousDescriptor.endTime > currentDescriptor.endTime) {
                    // The start ends after now and after the target, so the target is stale and is
                    // dropped; the check below then parks the loop.
                    currentDescriptor = null;
                }

                if (currentDescriptor == null || previousDescriptor == null
                        || currentDescriptor.equals(previousDescriptor)
                        || paused) {
                    waitUntilResumed();
                } else {
                    // Animation happens only once the start has ended and the target does not end
                    // before it.
                    if (previousDescriptor.endTime <= now
                            && previousDescriptor.endTime <= currentDescriptor.endTime) {
                        // 1.1 forces a snap when the target is already due or the segment has zero
                        // length; otherwise factor is the elapsed share: start 1000, target 1400
                        // and now 1100 give 0.25.
                        float factor = 1.1f;
                        if (currentDescriptor.endTime > now && currentDescriptor.endTime != previousDescriptor.endTime) {
                            factor = (float) (now - previousDescriptor.endTime) / (currentDescriptor.endTime - previousDescriptor.endTime);
                        }
                        if (factor >= 1.0f) {
                            currentDescriptor.endTime = now;
                            previousDescriptor = currentDescriptor;
                            executor.executeAction(previousDescriptor, createClearingEndListener(previousDescriptor));
                        } else {
                            MapAutoCameraDescriptor newDescriptor = interpolateDescriptor(factor);
                            if (newDescriptor != null) {
                                newDescriptor.targetIndex = currentDescriptor.index;
                                executor.executeAction(newDescriptor, createWaitingEndListener(newDescriptor));
                            } else {
                                waitUntilResumed();
                            }
                        }
                    } else {
                        synchronized (waitLock) {
                            // The start is still in the future: nothing is dispatched, and waiting
                            // is cleared so the next pass is not held.
                            waiting = false;
                        }
                    }
                }
            }

            try {
                // Paces the loop at about one frame; iterations that continue above skip this
                // sleep.
                Thread.sleep(frameIntervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }
}
