/*
 * Describes a single ActionChooser job: a type code that picks the dispatch branch, the listener
 * that receives results, and the intent, permissions or output uri that branch reads. The static
 * factories fill in the fields each type needs. Listener and options setters return the instance
 * for chaining, while the other setters return nothing.
 */
package com.bratetia.bridge.web.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ChooserRequest {
    /**
     * Codes that ActionChooser.dispatchRequest switches on; each factory sets exactly one of them.
     */
    public static transient final int TYPE_PERMISSIONS = 1;
    public static transient final int TYPE_INTENT = 2;
    public static transient final int TYPE_PICTURE = 3;
    public static transient final int TYPE_VIDEO = 4;
    public static transient final int TYPE_AUDIO = 5;

    public static ChooserRequest ofIntent(Intent intent) {
        ChooserRequest request = new ChooserRequest();
        request.setIntent(intent);
        request.setType(TYPE_INTENT);
        return request;
    }

    public static ChooserRequest ofPermissions(String[] permissions) {
        ChooserRequest request = new ChooserRequest();
        request.setType(TYPE_PERMISSIONS);
        request.setPermissions(permissions);
        return request;
    }

    /**
     * Sets no uri, so the recorder's returned data uri becomes the result.
     */
    public static ChooserRequest ofAudio(Context context) {
        ChooserRequest request = new ChooserRequest();
        request.setType(TYPE_AUDIO);
        return request;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static ChooserRequest ofPicture(Context context) {
        // The name comes from the cache directory plus the current time in milliseconds, for
        // example cacheDir/IMG_1700000000000.jpg. Only the path is built here; the camera app
        // writes the file.
        File file = new File(context.getCacheDir().getAbsoluteFile() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        ChooserRequest request = new ChooserRequest();
        request.setUri(uri);
        request.setType(TYPE_PICTURE);
        return request;
    }

    /**
     * Sets no uri, so TakeVideo falls back to the data uri returned in the recorder's intent.
     */
    public static ChooserRequest ofVideo(Context context) {
        ChooserRequest request = new ChooserRequest();
        request.setType(TYPE_VIDEO);
        return request;
    }

    public int type;
    public ActionChooser.ChooserListener listener;
    public int options;
    public Intent intent;
    /**
     * Starts as an empty array rather than null, so a request with no permissions set still
     * launches with an array.
     */
    public String[] permissions = new String[0];
    public Uri uri;

    public int getType() {
        return type;
    }

    /**
     * Returns the listener cast to the given interface, or null when no listener is set or it does
     * not implement that interface. For example, a UriListener asked for as ActivityResultListener
     * gives null.
     */
    public <T extends ActionChooser.ChooserListener> T getListener(Class<T> clz) {
        if (listener != null && clz.isInstance(listener)) {
            return clz.cast(listener);
        }
        return null;
    }

    public int getOptions() {
        return options;
    }

    public Intent getIntent() {
        return intent;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public Uri getUri() {
        return uri;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChooserRequest setListener(ActionChooser.ChooserListener listener) {
        this.listener = listener;
        return this;
    }

    public ChooserRequest setOptions(int options) {
        this.options = options;
        return this;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
