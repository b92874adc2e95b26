/*
 * Wraps a SurfaceTexture bound to a given OpenGL texture name. It registers itself for frame
 * callbacks and passes them on to an optional listener. Other methods forward to the surface
 * texture, and the texture target is always the external OES target.
 */
package com.ixdario.fido.client.core;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

public class TextureWrapper implements SurfaceTexture.OnFrameAvailableListener {
    public SurfaceTexture surfaceTexture;
    public SurfaceTexture.OnFrameAvailableListener listener;

    public TextureWrapper(int texName) {
        surfaceTexture = new SurfaceTexture(texName);
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Frames that arrive before setListener is called are not passed on.
        if (listener != null) {
            listener.onFrameAvailable(this.surfaceTexture);
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    /**
     * mtx must hold at least 16 floats for the 4x4 matrix.
     */
    public void getTransformMatrix(float[] mtx) {
        surfaceTexture.getTransformMatrix(mtx);
    }

    public void release() {
        surfaceTexture.release();
    }

    public void setListener(SurfaceTexture.OnFrameAvailableListener listener) {
        this.listener = listener;
    }

    public void updateTexImage() {
        // Must be called on the thread whose GL context owns the texture.
        surfaceTexture.updateTexImage();
    }
}
