/*
 * Compiles a GLES 2 program from two shaders in the constructor. draw then paints the external-OES
 * texture as a full-screen quad, and the vertex shader applies the texture's transform to the
 * coordinates. Both calls need the GL context to be current on the calling thread. The texture id
 * must name an external texture, since it is bound as GL_TEXTURE_EXTERNAL_OES.
 */
package app.codec;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws the camera's external texture over the whole surface, with the texture's transform. */
public class TextureDrawer {
    private static final String VERTEX = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right), covering
     * clip space from -1 to 1.
     */
    private static final float[] SQUARE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture coordinates for the same four corners, from 0 to 1, before uTexMatrix transforms
     * them.
     */
    private static final float[] TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final int textureId;
    private final int program;
    /**
     * Direct buffers in native byte order, because glVertexAttribPointer reads client-side vertex
     * data through them.
     */
    private final FloatBuffer square = buffer(SQUARE);
    private final FloatBuffer tex = buffer(TEX);

    public TextureDrawer(int textureId) {
        this.textureId = textureId;
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
    }

    public void draw(float[] texMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTexCoord");
        // texMatrix must hold 16 floats in column-major order, such as the matrix that
        // SurfaceTexture.getTransformMatrix fills.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(position);
        // Two floats per vertex with an 8-byte stride, which matches the tightly packed arrays.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, square);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 8, tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to position 0 so GL reads from the first value.
        b.put(values).position(0);
        return b;
    }
}
