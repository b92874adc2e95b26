/*
 * Wraps an Android Surface in an EGL window surface with an OpenGL ES 2.0 context on an 8-bit RGB,
 * recordable config. The constructor does all setup and can share objects with another context;
 * callers then make it current, draw, may stamp a presentation time, and swap buffers. release
 * tears down EGL, releases the Surface and resets the display, context and surface fields to the
 * EGL "no" values.
 */
package com.ixdario.fido.client.core;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.util.Objects;

public class EglSurfaceHelper {
  public Surface surface;

  /**
   * Attribute key of the EGL_ANDROID_recordable extension, which EGL14 does not define, so it is
   * declared here and set to 1 in the config list.
   */
  public static final int EGL_RECORDABLE_ANDROID = 0x3142;
  public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
  public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
  public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

  public EglSurfaceHelper(Surface surface, EGLContext share_context) {
    this.surface = Objects.requireNonNull(surface);
    initEgl(share_context);
  }

  /**
   * Checks for EGL errors. Throws an exception if an EGL error has occurred.
   */
  public static void checkEglError(String msg) {
    int error;
    // eglGetError returns the latest error on the calling thread and resets it, so each check
    // reports only failures since the previous call.
    if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
      throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
    }
  }

  public final void initEgl(EGLContext share_context) {
    this.display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    if (this.display == EGL14.EGL_NO_DISPLAY) {
      throw new RuntimeException("unable to get EGL14 display");
    }
    int[] version = new int[2];
    if (!EGL14.eglInitialize(this.display, version, 0, version, 1)) {
      this.display = null;
      throw new RuntimeException("unable to initialize EGL14");
    }

    // Configure EGL for recordable and OpenGL ES 2.0.
    int[] attribList = {
        EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14
        .EGL_NONE
    };
    // Only one config is requested, and configs[0] is then used for both the context and the
    // window surface.
    EGLConfig[] configs = new EGLConfig[1];
    int[] numConfigs = new int[1];
    if (!EGL14.eglChooseConfig(this.display, attribList, 0, configs, 0, configs.length, numConfigs,
        0)) {
      throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
    }

    // Configure context for OpenGL ES 2.0.
    int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
    // A null share_context becomes EGL_NO_CONTEXT, so the new context shares nothing; otherwise it
    // shares objects with the given context.
    this.eglContext = EGL14.eglCreateContext(this.display, configs[0],
        share_context == null ? EGL14.EGL_NO_CONTEXT : share_context, attrib_list, 0);
    checkEglError("eglCreateContext");

    if (this.eglContext == null) {
      throw new RuntimeException("null context");
    }
    // Create a window surface, and attach it to the Surface we received.
    int[] surfaceAttribs = {EGL14.EGL_NONE};
    // If surface creation fails, the context is destroyed, the display is terminated and the
    // fields are reset before rethrowing; the Surface itself is not released here.
    try {
      this.eglSurface = EGL14.eglCreateWindowSurface(this.display, configs[0], this.surface,
          surfaceAttribs, 0);
      checkEglError("eglCreateWindowSurface");

      if (this.eglSurface == null) {
        throw new RuntimeException("surface was null");
      }
    } catch (RuntimeException e) {
      EGL14.eglDestroyContext(this.display, this.eglContext);
      EGL14.eglTerminate(this.display);
      this.display = EGL14.EGL_NO_DISPLAY;
      this.eglContext = EGL14.EGL_NO_CONTEXT;
      this.eglSurface = EGL14.EGL_NO_SURFACE;
      throw e;
    }
  }

  public void makeCurrent() {
    // Binds the context to the calling thread with this surface for both drawing and reading.
    if (!EGL14.eglMakeCurrent(this.display, this.eglSurface, this.eglSurface, this.eglContext)) {
      throw new RuntimeException("eglMakeCurrent failed");
    }
  }


  public void release() {
    // EGL teardown runs only while a display is held, but the Surface is released and nulled every
    // time, so release must be called only once.
    if (this.display != EGL14.EGL_NO_DISPLAY) {
      EGL14.eglDestroySurface(this.display, this.eglSurface);
      EGL14.eglDestroyContext(this.display, this.eglContext);
      EGL14.eglReleaseThread();
      EGL14.eglTerminate(this.display);
    }
    this.surface.release();

    this.display = EGL14.EGL_NO_DISPLAY;
    this.eglContext = EGL14.EGL_NO_CONTEXT;
    this.eglSurface = EGL14.EGL_NO_SURFACE;

    this.surface = null;
  }


  public void setPresentationTime(long nsecs) {
    // Nanosecond timestamp attached to the frame that the next swapBuffers posts.
    EGLExt.eglPresentationTimeANDROID(display, eglSurface, nsecs);
  }

  public void swapBuffers() {
    EGL14.eglSwapBuffers(display, eglSurface);
  }
}
