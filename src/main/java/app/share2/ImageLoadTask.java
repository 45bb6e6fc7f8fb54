/*
 * Runs on a pool thread to download info.imageUrl into memory, shrink it with
 * ImageUtil.compressThumb, and hand the bytes to wechatShare.sendMiniProgram on the main thread.
 * If the download throws IOException or SecurityException, or compression returns null, run
 * returns without calling wechatShare.
 */
package app.share2;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import app.track.util.MainThreadPoster;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import imageutil.ImageUtil;

public class ImageLoadTask implements Runnable {

    private final WechatShare wechatShare;
    private final OneKeyShareInfo info;

    public ImageLoadTask(WechatShare wechatShare, OneKeyShareInfo info) {
        this.wechatShare = wechatShare;
            this.info = info;
    }

    @Override
    public void run() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        byte[] thumbbs = null;
        try {
            InputStream is = new URL(info.imageUrl).openStream();
            DataInputStream dis = new DataInputStream(is);
            int length = -1;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // count actually read, so a last chunk of 300 bytes adds 300 bytes, not 1024.
            while ((length = dis.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            byte[] imgBytes = os.toByteArray();
            thumbbs = ImageUtil.compressThumb(imgBytes, false);
        } catch (IOException | SecurityException e) {
        }

        if (null == thumbbs) {
            return;
        }

        // thumbbs is reassigned above, so it is copied to a final local that the anonymous
        // Runnable can capture.
        final byte[] data = thumbbs;
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                wechatShare.sendMiniProgram(info, data);
            }
        });
    }
}
