/*
 * Runs on the main thread once CompressTask has written the compressed image. It deletes whichever
 * source temp files still exist, clears the shot uri and records the new file as the controller's
 * compressFile. Only after that, and only if a callback is set, does it turn the file into a
 * content uri and report both through onCompressed.
 */
package hq;

import android.net.Uri;

import com.didi.sdk.keyreport.tools.CommonUtil;

import java.io.File;

public class PostCompressTask implements Runnable {
    public final CompressTask compressTask;
    public final File compressedFile;

    public PostCompressTask(CompressTask compressTask, File compressedFile) {
        this.compressTask = compressTask;
        this.compressedFile = compressedFile;
    }

    @Override
    public void run() {
        if (PicSelectController.getTakeShotTmpFile(compressTask.controller) != null && PicSelectController.getTakeShotTmpFile(compressTask.controller).exists()) {
            PicSelectController.getTakeShotTmpFile(compressTask.controller).delete();
        }
        if (PicSelectController.getSelectPhotoTmpFile(compressTask.controller) != null && PicSelectController.getSelectPhotoTmpFile(compressTask.controller).exists()) {
            PicSelectController.getSelectPhotoTmpFile(compressTask.controller).delete();
        }
        PicSelectController.setTakeShotUri(compressTask.controller, null);
        PicSelectController.setCompressFile(compressTask.controller, compressedFile);
        if (PicSelectController.getCallback(compressTask.controller) != null) {
            try {
                // The uri uses the same FileProvider authority as the camera path. If building it
                // throws, the error is logged and onCompressed is not called, though compressFile
                // has already been updated.
                Uri compressedUri = CommonUtil.getUriFromFile(compressTask.context, PicSelectController.getFileProviderAuthority(compressTask.controller), compressedFile);
                PicSelectController.logFor(compressTask.controller, "compressImageFile  uri: " + compressedUri + ", file: " +
                        compressedFile.getAbsolutePath());
                PicSelectController.getCallback(compressTask.controller).onCompressed(compressedFile, compressedUri);
            } catch (Exception ex) {
                ex.printStackTrace();
                PicSelectController.logFor(compressTask.controller, "compressImageFile  getUriFromFile err: " + ex);
            }
        }
    }
}
