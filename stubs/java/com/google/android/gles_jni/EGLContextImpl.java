package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stands in for the platform's EGL context handle (com.google.android.gles_jni.EGLContextImpl),
 * which on a phone binds the native GL driver that this host lacks. EGL10 makes one for
 * EGL_NO_CONTEXT; it has no GL.
 */
public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long ctx) {
    }

    public GL getGL() {
        return null;
    }
}
