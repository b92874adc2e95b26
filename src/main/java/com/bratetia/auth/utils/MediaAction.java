/*
 * Describes one request for ActionChooserFragment: a type code chosen by a factory method, an
 * intent to start or an output Uri, and a listener for the result. Code 2 carries an intent and
 * code 3 a Uri to a new file in the cache directory. Codes 4 and 5 carry neither, so their capture
 * contracts take the Uri from the returned data.
 */
package com.bratetia.auth.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public final class MediaAction {

    private Uri uri;
    // 2: 启动Intent, 3: 拍照, 4: 录像, 5: 录音
    private int type;
    private Intent intent;
    private ActionChooserFragment.ChooserListener listener;

    public MediaAction() {
        new ArrayList<>();
    }

    public static MediaAction ofIntent(Intent intent) {
        MediaAction action = new MediaAction();
        action.intent = intent;
        action.type = 2;
        return action;
    }

    /**
     * 拍摄视频
     */
    public static MediaAction ofVideo() {
        MediaAction action = new MediaAction();
        action.type = 4;
        return action;
    }

    /**
     * 拍摄录音
     */
    public static MediaAction ofAudio() {
        MediaAction action = new MediaAction();
        action.type = 5;
        return action;
    }

    /**
     * 拍摄图片
     */
    public static MediaAction ofPhoto(Context context) {
        // 这里使用了 FileProvider 来解决 Android 7.0 及以上版本无法使用 file://URI 拍照的问题
        File file = new File(context.getCacheDir().getAbsoluteFile() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");

        // The file is only named here, IMG_ plus the current time in milliseconds with a .jpg
        // suffix, and is not created; the camera writes to it through this Uri.
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 第二个参数为 AndroidManifest.xml 中定义 ContentProvider 组件提供的 authorities 属性，
            // 而这个属性一般采用 “包名.provider” 这种格式来命名的
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        MediaAction action = new MediaAction();
        action.uri = uri;
        action.type = 3;
        return action;

    }

    public MediaAction setListener(ActionChooserFragment.ChooserListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends ActionChooserFragment.ChooserListener> T getListener(Class<T> tClass) {
        // Returns the listener only when it is an instance of the requested type, else null. For
        // example, a listener implementing only UriCallback, asked for as a ResultCallback, gives
        // null, so type 2 results never reach it.
        if (listener != null && tClass.isInstance(listener)) {
            return tClass.cast(listener);
        }

        return null;
    }

    public int getType() {
        return type;
    }

    public Intent getIntent() {
        return intent;
    }

    public Uri getUri() {
        return uri;
    }
}
