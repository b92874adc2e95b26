package com.ixdario.fido.client.core;

import android.graphics.Bitmap;

/**
 * 水印图片及其位置（相对目标宽高的比例）
 */
public class WatermarkImage {
    private final Bitmap image;
    private float positionX;
    private float positionY;

    public WatermarkImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public WatermarkImage setPosition(float x, float y) {
        this.positionX = x;
        this.positionY = y;
        return this;
    }
}
