/*
 * Describes one ActionChooser request: static factories set the type and the data that type needs,
 * and the caller then attaches a listener, often through the chaining setListener. ActionChooser
 * reads the type to choose its branch, and reads the uri, intent and listener as that branch
 * requires.
 */
package com.bratetia.module.bridge.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ChooserParams {
    /**
     * These values are compared with getType in ActionChooser.dispatchRequest; transient has no
     * effect on static fields.
     */
    public static final transient int TYPE_PERMISSION = 1;
    public static final transient int TYPE_INTENT = 2;
    public static final transient int TYPE_CAMERA = 3;
    public static final transient int TYPE_CAMERA_AUDIO = 4;
    public static final transient int TYPE_AUDIO = 5;
    public int type;
    public int code;
    public Intent intent;
    public Uri uri;
    public ActionChooser.ChooserListener listener;
    public ArrayList<String> permissions = new ArrayList<>();

    public static ChooserParams forIntent(Intent intent) {
        ChooserParams options = new ChooserParams();
        options.setIntent(intent);
        options.setType(TYPE_INTENT);
        return options;
    }

    /**
     * The array is copied into a new list, so later changes to the caller's array do not reach the
     * params; a null array throws NullPointerException in Arrays.asList.
     */
    public static ChooserParams forPermissions(String[] permissions) {
        ChooserParams options = new ChooserParams();
        options.setType(TYPE_PERMISSION);
        List<String> permissionList = Arrays.asList(permissions);
        options.setPermissions(new ArrayList<>(permissionList));
        return options;
    }

    /**
     * The uri stays null, so the recorded clip's uri comes from the recorder's result intent.
     */
    public static ChooserParams forAudio(Context context) {
        ChooserParams options = new ChooserParams();
        options.setType(TYPE_AUDIO);
        return options;
    }

    public static ChooserParams forPicture(Context context) {
        // The name comes from the current time in milliseconds, as in IMG_<millis>.jpg inside the
        // cache directory; the file is not created here, since the camera writes it.
        File imageFile = new File(context.getCacheDir().getAbsoluteFile() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The FileProvider authority is the package name plus ".provider", so package a.b
            // needs a provider declared as a.b.provider whose paths cover the cache directory.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
        } else {
            uri = Uri.fromFile(imageFile);
        }

        ChooserParams options = new ChooserParams();
        options.setUri(uri);
        options.setType(TYPE_CAMERA);
        return options;
    }

    /**
     * No uri is set, so TakeVideo returns the recorder's own data uri.
     */
    public static ChooserParams forCameraAndAudio(Context context) {
        ChooserParams options = new ChooserParams();
        options.setType(TYPE_CAMERA_AUDIO);
        return options;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null when the listener is of another type: a listener implementing only
     * MediaCallback, asked for as ActivityCallback, yields null and that result goes unreported.
     */
    public <T extends ActionChooser.ChooserListener> T getListener(Class<T> clazz) {
        if (listener != null && clazz.isInstance(listener)) {
            return clazz.cast(listener);
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public Intent getIntent() {
        return intent;
    }

    public ArrayList<String> getPermissions() {
        return permissions;
    }

    public Uri getUri() {
        return uri;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns this for chaining, unlike setType, setIntent, setPermissions and setUri.
     */
    public ChooserParams setListener(ActionChooser.ChooserListener listener) {
        this.listener = listener;
        return this;
    }

    public ChooserParams setCode(int code) {
        this.code = code;
        return this;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setPermissions(ArrayList<String> permissions) {
        this.permissions = permissions;
    }

    public void setPermissions(String[] permissions) {
        // Copies the array into a fresh ArrayList, as forPermissions does.
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
