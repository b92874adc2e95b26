// Stand-in for the NetEase IM SDK (not served): a file carried by a message; the in-process store keeps the sender's local path as its url.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;
    protected String displayName;
    protected long size;

    public FileAttachment() {
    }

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.url = file.toURI().toString();
        this.size = file.length();
        this.displayName = displayName != null && !displayName.isEmpty() ? displayName : file.getName();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The stand-in makes no separate thumbnail: a local file is its own thumbnail. */
    public String getThumbPath() {
        return path != null && new File(path).exists() ? path : null;
    }

    public String getUrl() {
        return url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtension() {
        int dot = displayName == null ? -1 : displayName.lastIndexOf('.');
        return dot < 0 ? "" : displayName.substring(dot + 1);
    }

    public long getSize() {
        return size;
    }

    protected void put(JSONObject json) throws JSONException {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", displayName).put("size", size).put("ext", getExtension()).put("url", url);
            if (!send) {
                json.put("path", path);
            }
            put(json);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
