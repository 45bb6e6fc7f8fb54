/*
 * Decodes image bytes of any format BitmapFactory can read, scales them to exactly 500x400 and
 * re-encodes the result as PNG bytes. compress owns both bitmaps and frees them: it recycles the
 * source unless scaling returned that same object, then has toPngBytes recycle the scaled one.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap压缩工具，可将自意一种格式的Byte[]数组压缩成PNG格式byte[]
 */
public final class BitmapCompressor {

    /**
     * 目标图片的宽度
     */
    public static final int TARGET_WIDTH = 500;

    /**
     * 目标图片的高度
     */
    public static final int TARGET_HEIGHT = 400;

    //处理不同格式的byte数据
    public static byte[] compress(byte[] data) {
        // Null or empty input yields null, not an empty array.
        if (data == null || data.length == 0) return null;
        //转换成Bitmap
        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        //创建缩放后的Bitmap
        Bitmap compressedBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                TARGET_WIDTH, TARGET_HEIGHT, true);
        //释放原图
        if (compressedBitmap != sourceBitmap) sourceBitmap.recycle();
        //转换PNG
        return toPngBytes(compressedBitmap, true);
    }


    /**
     * When quit is true the bitmap is recycled after encoding, so the caller must not draw or
     * reuse it afterwards.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean quit) {
        ByteArrayOutputStream pngBos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngBos);
        if (quit) {
            bitmap.recycle();
        }
        //取出二进制数据
        byte[] pngBytes = pngBos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream does nothing, and the bytes were already copied out
            // above.
            pngBos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pngBytes;
    }


}
