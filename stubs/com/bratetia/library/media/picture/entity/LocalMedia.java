// Stand-in for the picture selector's media entry (library absent, not served): the members the app reads.
package com.bratetia.library.media.picture.entity;

public class LocalMedia {
    private String path;
    private String compressPath;
    private String androidQToPath;
    private String originalPath;
    private boolean compressed;
    private boolean original;
    private long size;
    private int width;
    private int height;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isOriginal() {
        return original;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    /** The entry for a file the picker copied or the camera wrote: its size and picture bounds. */
    public static LocalMedia of(java.io.File file) {
        LocalMedia media = new LocalMedia();
        media.path = file.getAbsolutePath();
        media.originalPath = media.path;
        media.size = file.length();
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(media.path, bounds);
        media.width = Math.max(bounds.outWidth, 0);
        media.height = Math.max(bounds.outHeight, 0);
        return media;
    }
}
