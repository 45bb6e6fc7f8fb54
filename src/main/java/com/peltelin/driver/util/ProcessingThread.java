/*
 * Runs ImageUtil.processBitmap with recycle enabled on a separate thread and stores the output in
 * result. It then posts a ResultNotifier through Schedulers.post, which hands result to the
 * listener on whatever thread Schedulers runs it.
 */
package com.peltelin.driver.util;

import android.graphics.Bitmap;

import com.didi.sdk.tools.utils.Schedulers;

public class ProcessingThread extends Thread {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final int radius;
    private final boolean needCrop;
    private final boolean needScale;
    final ImageUtil.BitmapReadyListener listener;

    /**
     * Written in run before the notifier is posted, and read by ResultNotifier; it may be null.
     */
    Bitmap result;

    public ProcessingThread(final Bitmap bitmap, final int width,
                            final int height, final int cornerRadius, final boolean needCrop, final boolean needScale, final ImageUtil.BitmapReadyListener listener) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.radius = cornerRadius;
        this.needCrop = needCrop;
        this.needScale = needScale;
        this.listener = listener;
    }

    @Override
    public void run() {
        result = ImageUtil.processBitmap(bitmap, width, height, radius, needCrop, needScale, true);
        Schedulers.post(new ResultNotifier(this));
    }
}
