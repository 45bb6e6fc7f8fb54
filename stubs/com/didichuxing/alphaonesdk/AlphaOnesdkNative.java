// Stand-in for the on-device detection SDK's native engine: no detection engine (models load from any folder, frames show nothing found); the image conversions are done in Java.
package com.didichuxing.alphaonesdk;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import java.io.File;

public class AlphaOnesdkNative {

    public boolean modelInitNew(String modelDir, int threads, int fullModel) {
        return new File(modelDir).isDirectory();
    }

    public void modelUnInit() {
    }

    public void setColorParams(boolean isDemo, float p1, float p2, float p3, float p4) {
    }

    public void setRandomParams(boolean isDemo, float p1, float p2, float p3) {
    }

    public int livenessProcess(int action, int idx, int faceIndex) {
        return 0;
    }

    /** No engine: every frame is a result with nothing found. */
    public DetectResultBean imageDetect(byte[] nv21, int width, int height, int top, int bottom, float left, float right,
                                        int rotate, String[] modelFileIDs, int time) {
        return new DetectResultBean();
    }

    public int yuv2rgba(byte[] nv21, int w, int h, byte[] rgba, boolean mirror, int angle) {
        byte[] plain = new byte[w * h * 4];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int yy = (nv21[y * w + x] & 0xff) - 16;
                int vu = w * h + (y / 2) * w + (x / 2) * 2;
                int v = (nv21[vu] & 0xff) - 128;
                int u = (nv21[vu + 1] & 0xff) - 128;
                int o = (y * w + x) * 4;
                plain[o] = clamp(1.164f * yy + 1.596f * v);
                plain[o + 1] = clamp(1.164f * yy - 0.813f * v - 0.391f * u);
                plain[o + 2] = clamp(1.164f * yy + 2.018f * u);
                plain[o + 3] = (byte) 0xff;
            }
        }
        if (mirror) {
            byte[] m = new byte[plain.length];
            transform(plain, w, h, m, w, h, 4, 0, true);
            plain = m;
        }
        transform(plain, w, h, rgba, angle % 180 == 0 ? w : h, angle % 180 == 0 ? h : w, 4, angle, false);
        return 0;
    }

    public byte[] convertRGBAtoNV21(byte[] rgba, int w, int h) {
        byte[] nv21 = new byte[w * h * 3 / 2];
        rgbaToNV21(rgba, w, h, nv21);
        return nv21;
    }

    public void rgbaToNV21(byte[] rgba, int w, int h, byte[] nv21) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int o = (y * w + x) * 4;
                int r = rgba[o] & 0xff;
                int g = rgba[o + 1] & 0xff;
                int b = rgba[o + 2] & 0xff;
                nv21[y * w + x] = clamp(0.257f * r + 0.504f * g + 0.098f * b + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int vu = w * h + (y / 2) * w + x;
                    nv21[vu] = clamp(0.439f * r - 0.368f * g - 0.071f * b + 128);
                    nv21[vu + 1] = clamp(-0.148f * r - 0.291f * g + 0.439f * b + 128);
                }
            }
        }
    }

    public void convertNV21ToNV12(byte[] src, int w, int h, byte[] dst) {
        System.arraycopy(src, 0, dst, 0, w * h);
        for (int i = w * h; i + 1 < w * h * 3 / 2; i += 2) {
            dst[i] = src[i + 1];
            dst[i + 1] = src[i];
        }
    }

    public void rotateNV21(byte[] src, int w, int h, byte[] dst, int angle) {
        boolean swap = angle % 180 != 0;
        transformNv21(src, w, h, dst, swap ? h : w, swap ? w : h, angle, false);
    }

    public void mirrorNV21(byte[] src, int w, int h, byte[] dst) {
        transformNv21(src, w, h, dst, w, h, 0, true);
    }

    public void resizeNV21(byte[] src, int srcW, int srcH, byte[] dst, int dstW, int dstH) {
        transformNv21(src, srcW, srcH, dst, dstW, dstH, 0, false);
    }

    public void RGBAtoNV21AndScale(byte[] src, int srcW, int srcH, byte[] dst, int dstW, int dstH) {
        byte[] scaled = new byte[dstW * dstH * 4];
        transform(src, srcW, srcH, scaled, dstW, dstH, 4, 0, false);
        rgbaToNV21(scaled, dstW, dstH, dst);
    }

    public void RGBAtoNV21AndRotateAndScale(byte[] src, int srcW, int srcH, byte[] dst, int dstW, int dstH, int angle) {
        boolean swap = angle % 180 != 0;
        int rw = swap ? srcH : srcW;
        int rh = swap ? srcW : srcH;
        byte[] rotated = new byte[rw * rh * 4];
        transform(src, srcW, srcH, rotated, rw, rh, 4, angle, false);
        RGBAtoNV21AndScale(rotated, rw, rh, dst, dstW, dstH);
    }

    private static void transformNv21(byte[] src, int w, int h, byte[] dst, int dw, int dh, int angle, boolean mirror) {
        transform(src, w, h, dst, dw, dh, 1, angle, mirror);
        byte[] srcVu = new byte[w * h / 2];
        System.arraycopy(src, w * h, srcVu, 0, srcVu.length);
        byte[] dstVu = new byte[dw * dh / 2];
        transform(srcVu, w / 2, h / 2, dstVu, dw / 2, dh / 2, 2, angle, mirror);
        System.arraycopy(dstVu, 0, dst, dw * dh, dstVu.length);
    }

    /**
     * Pixels of ps bytes: dst (dw x dh) takes, from src (w x h) turned clockwise by angle and
     * mirrored when asked, the nearest pixel.
     */
    private static void transform(byte[] src, int w, int h, byte[] dst, int dw, int dh, int ps, int angle, boolean mirror) {
        boolean swap = angle % 180 != 0;
        int tw = swap ? h : w;
        int th = swap ? w : h;
        for (int dy = 0; dy < dh; dy++) {
            for (int dx = 0; dx < dw; dx++) {
                int tx = dx * tw / dw;
                int ty = dy * th / dh;
                if (mirror) {
                    tx = tw - 1 - tx;
                }
                int sx;
                int sy;
                switch ((angle % 360 + 360) % 360) {
                    case 90:
                        sx = ty;
                        sy = h - 1 - tx;
                        break;
                    case 180:
                        sx = w - 1 - tx;
                        sy = h - 1 - ty;
                        break;
                    case 270:
                        sx = w - 1 - ty;
                        sy = tx;
                        break;
                    default:
                        sx = tx;
                        sy = ty;
                        break;
                }
                System.arraycopy(src, (sy * w + sx) * ps, dst, (dy * dw + dx) * ps, ps);
            }
        }
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
