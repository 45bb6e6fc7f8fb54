/*
 * Creates the texture that a camera preview is streamed into for OpenGL ES 2.0 drawing.
 */
package app.util;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/** OpenGL helpers of the camera preview. */
public final class GlUtil {
    private GlUtil() {
    }

    /** A new external (camera) texture, linear filtered and clamped; its id. */
    public static int createOesTexture() {
        int[] textures = new int[1];
        // Needs a current GL context on the calling thread; the new texture stays bound to the
        // external target when the method returns.
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        // External textures take no mipmaps, so the min filter is a plain GL_LINEAR rather than a
        // mipmap mode.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }
}
