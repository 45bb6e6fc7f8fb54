/*
 * Supplies the EGL context for the map surface: creation requests an OpenGL ES 3 client context
 * that shares with no other context, and destruction calls eglDestroyContext inside a try block
 * that catches any Exception.
 */
package n2;

import com.didi.hawaii.mapsdkv2.view.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglContextFactory implements GLSurfaceView.EGLContextFactory {
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        // EGL10 has no constant for this EGL 1.3 attribute key, so it is declared here; the value
        // 3 after it in the list asks for OpenGL ES 3.
        int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        int[] contextAttrs = new int[] {EGL_CONTEXT_CLIENT_VERSION, 3, EGL10.EGL_NONE};
        EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttrs);

        // On failure the EGL_NO_CONTEXT value is still returned to the caller as is.
        if (context == EGL10.EGL_NO_CONTEXT) {
            String error = "eglCreateContext Error! eglGetError: " + egl.eglGetError();
        }

        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        try {
            if (!egl.eglDestroyContext(display, context)) {
                String error = "eglDestroyContext Error! eglGetError: " + egl.eglGetError();
            }
        } catch (Exception ex) {
            String error = " Exception Message: " + ex.getMessage();
        }
    }
}
