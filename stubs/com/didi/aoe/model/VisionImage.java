// Stand-in for the OCR engine's image: a camera frame's bytes, size and rotation.
package com.didi.aoe.model;

public class VisionImage {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int rotation;

    public VisionImage(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
