/*
 * Compresses one image off the main thread and hands the result back to the main thread. It runs
 * on the controller's single-thread executor and writes into a fresh temp file with the "compress"
 * suffix, using the controller's size and dimension limits. It then posts a PostCompressTask that
 * carries that file.
 */
package hq;

import android.content.Context;

import com.didi.sdk.keyreport.tools.CommonUtil;

import java.io.File;

public class CompressTask implements Runnable {
    public final PicSelectController controller;
    public final String filePath;
    public final Context context;

    public CompressTask(PicSelectController controller, String filePath, Context context) {
        this.controller = controller;
        this.filePath = filePath;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            final File compressFile = PicSelectController.createTmpFileFor(controller, "compress");
            // The limits are read from the controller here, on the worker thread, rather than when
            // the task was created.
            CommonUtil.compressImage(filePath, PicSelectController.getMaxSize(controller),
                    PicSelectController.getMaxWidth(controller), PicSelectController.getMaxHeight(controller), compressFile);
            // Cleanup of the source temp files and the success callback both happen in
            // PostCompressTask on the main thread.
            PicSelectController.getMainHandler(controller).post(new PostCompressTask(this, compressFile));
        } catch (Exception ex) {
            ex.printStackTrace();
            PicSelectController.logFor(controller, "compressImageFile  err: " + ex);
            // A failed compression is reported as a null file and uri on the main thread, so the
            // caller's flow still ends.
            PicSelectController.getMainHandler(controller).post(new Runnable() {
                @Override
                public void run() {
                    if (PicSelectController.getCallback(controller) != null) {
                        PicSelectController.getCallback(controller).onCompressed(null, null);
                    }
                }
            });
        }
    }
}
