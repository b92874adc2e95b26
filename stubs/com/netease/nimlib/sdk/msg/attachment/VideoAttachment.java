// Stand-in for the NetEase IM SDK (not served): a video carried by a message.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class VideoAttachment extends FileAttachment {
    private final long duration;
    private final int width;
    private final int height;

    public VideoAttachment(File file, long duration, int width, int height, String displayName) {
        super(file, displayName);
        this.duration = duration;
        this.width = width;
        this.height = height;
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

    /** A video is not its own thumbnail: only a frame saved beside it counts. */
    @Override
    public String getThumbPath() {
        String thumb = getThumbPathForSave();
        return thumb != null && new File(thumb).exists() ? thumb : null;
    }

    public String getThumbUrl() {
        String thumb = getThumbPath();
        return thumb == null ? null : new File(thumb).toURI().toString();
    }

    /** Where a frame taken from the video is kept. */
    public String getThumbPathForSave() {
        return path == null ? null : path + ".thumb.jpg";
    }

    @Override
    protected void put(JSONObject json) throws JSONException {
        json.put("dur", duration).put("w", width).put("h", height);
    }
}
