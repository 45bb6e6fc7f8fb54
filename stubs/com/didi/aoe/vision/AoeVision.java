// Stand-in for the vision SDK's image operations: crops an NV21 frame, turns it by a multiple of 90 degrees and scales it (nearest pixel), in plain Java.
package com.didi.aoe.vision;

public final class AoeVision {
    private AoeVision() {
    }

    /** An NV21 frame of outWidth x outHeight (even sizes) from the crop of the source, turned clockwise. */
    public static byte[] cropAndRotateThenResize(byte[] nv21, int width, int height, int rotation,
                                                 int cropX, int cropY, int cropWidth, int cropHeight,
                                                 int outWidth, int outHeight) {
        boolean turned = rotation % 180 != 0;
        int rotatedWidth = turned ? cropHeight : cropWidth;
        int rotatedHeight = turned ? cropWidth : cropHeight;
        byte[] out = new byte[outWidth * outHeight * 3 / 2];
        int uvStart = width * height;
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int rx = x * rotatedWidth / outWidth;
                int ry = y * rotatedHeight / outHeight;
                int sx;
                int sy;
                switch ((rotation % 360 + 360) % 360) {
                    case 90:
                        sx = ry;
                        sy = cropHeight - 1 - rx;
                        break;
                    case 180:
                        sx = cropWidth - 1 - rx;
                        sy = cropHeight - 1 - ry;
                        break;
                    case 270:
                        sx = cropWidth - 1 - ry;
                        sy = rx;
                        break;
                    default:
                        sx = rx;
                        sy = ry;
                }
                sx += cropX;
                sy += cropY;
                out[y * outWidth + x] = nv21[sy * width + sx];
                if (y % 2 == 0 && x % 2 == 0) {
                    int src = uvStart + (sy / 2) * width + (sx / 2) * 2;
                    int dst = outWidth * outHeight + (y / 2) * outWidth + x;
                    out[dst] = nv21[src];
                    out[dst + 1] = nv21[src + 1];
                }
            }
        }
        return out;
    }
}
