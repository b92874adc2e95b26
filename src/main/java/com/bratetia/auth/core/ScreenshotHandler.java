/*
 * Detects screenshots and reports each one to H5 as the onScreenshot event. handle registers the
 * listener; on its first call it also registers one lifecycle callback and builds one
 * ScreenshotMonitor whose listener sends the event, and then it starts watching. The monitor
 * registers a MediaStoreObserver on the external image content URI, but only while a storage
 * permission is held. The observer resolves each changed URI to a file path, counts paths with a
 * screenshot keyword, or image URIs it could not resolve, as screenshots, and drops a repeat of
 * the same path within one second. The lifecycle callback stops watching on hide and on view
 * destruction, and restarts on show.
 */
package com.bratetia.auth.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.File;

import org.json.JSONObject;

/**
 * 截屏检测, 发现截屏后, 通过 onScreenshot 事件通知 HTML5
 */
public class ScreenshotHandler extends BaseEventHandler<JSONObject> {
    @NonNull
    @Override
    public String getEventName() {
        return "onScreenshot";
    }

    /**
     * Built on the first handle call and kept for the life of this handler.
     */
    private ScreenshotMonitor monitor;
    private SourceLifecycleCallback screenshotCallback;

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull EventParam<JSONObject> eventParam) {
        // Registered on every call, unlike the lifecycle callback and the monitor below.
        source.eventController().registerListener(eventParam);

        // The callback is registered only once, inside this null check.
        if (screenshotCallback == null) {
            screenshotCallback = new SourceLifecycleCallback.LifecycleAdapter() {
                @Override
                public void onDestroyView(@NonNull BridgeSource source) {
                    // Sent when the view is destroyed: the observer is released, the listener and
                    // the static context are kept, so a later resume can start watching again.
                    if (monitor != null) {
                        monitor.stopWatching();
                    }
                }

                @Override
                public void onShowWithData(@NonNull BridgeSource source, Object data) {
                    if (monitor != null) {
                        monitor.startWatching();
                    }
                }

                @Override
                public void onHide(@NonNull BridgeSource source) {
                    if (monitor != null) {
                        monitor.stopWatching();
                    }
                }
            };
            source.uiController().registerSourceLifecycleCallback(screenshotCallback);
        }

        if (monitor == null) {
            monitor = new ScreenshotMonitor(source.context());
            // The listener captures this call's source, and because the monitor is built only
            // once, later handle calls keep reporting to this first source.
            monitor.setListener(() -> reportScreenshot(source));
        }

        // Starts watching at once; repeated calls do nothing while an observer is already
        // registered.
        if (monitor != null) {
            monitor.startWatching();
        }

        return Result2.success(null);
    }

    /**
     * Builds a payload with a message, a millisecond timestamp and a warning; if a put throws, the
     * event is sent with whatever entries were added.
     */
    private void reportScreenshot(BridgeSource source) {
        JSONObject result = new JSONObject();
        try {
            result.put("message", "检测到屏幕截图行为");
            result.put("timestamp", System.currentTimeMillis());
            result.put("warning", "此页面包含敏感信息，请注意保护个人隐私");
        } catch (Exception e) {
        }

        source.eventController().sendEvent(source, getEventName(), result);
    }

    /**
     * Owns one MediaStoreObserver at a time: startWatching creates and registers it, and
     * stopWatching unregisters it and drops it.
     */
    public static class ScreenshotMonitor {
        /**
         * Consulted only below Android 10, as a gate on registration.
         */
        private static final String[] screenshotDirs = {
                Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_DCIM
        };
        /**
         * Non-null from a successful startWatching until stopWatching.
         */
        private MediaStoreObserver observer;
        private ScreenshotListener listener;
        /**
         * Static, so the context set by the most recently built monitor is the one used by every
         * monitor and observer.
         */
        private static Context appContext;

        public interface ScreenshotListener {
            void onScreenshot();
        }

        /**
         * Turns media-store change notifications into screenshot reports, using its own
         * last-report state to drop repeats.
         */
        public static class MediaStoreObserver extends ContentObserver {
            private final ScreenshotListener listener;
            /**
             * Starts at 0 and empty, so the time check never drops the first change.
             */
            private long lastEventTime = 0;
            private String lastPath = "";

            public MediaStoreObserver(Handler handler, ScreenshotListener listener) {
                super(handler);
                this.listener = listener;
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                // A null URI or one with an empty path is ignored before any work.
                if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                    return;
                }

                String path = null;

                // 处理 content:// 类型的URI
                if ("content".equals(uri.getScheme())) {
                    try {
                        // 尝试从内容提供程序获取实际文件路径
                        String[] projection = {MediaStore.Images.Media.DATA};
                        // The DATA column holds the file path; if the column is absent,
                        // getColumnIndexOrThrow throws and the catch below falls back to the URI
                        // string.
                        Cursor cursor = appContext.getContentResolver().query(uri, projection, null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            if (cursor.moveToFirst()) {
                                path = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }

                        // 如果无法获取路径，使用URI本身作为检测特征
                        if (path == null) {
                            // The URI string doubles as a marker: later checks compare path with
                            // uri.toString() to tell an unresolved URI from a real path.
                            path = uri.toString();
                        }
                    } catch (Exception e) {
                        path = uri.toString();
                    }
                } else {
                    // 非 content:// 类型的URI，直接获取路径
                    path = uri.getPath();
                }

                // 这里 不应该 重复上报 , 可以通过 path 和时间戳来判断
                // 长时间的不操作, 比如一次截屏后, 间隔时间较长的截屏, 正常情况就应该重新上报
                long currentTime = System.currentTimeMillis();
                // Example: two changes for the same path 400 ms apart report once; the same path
                // 1500 ms later reports again, and a different path reports at once.
                if (currentTime - lastEventTime < 1000 && path.equals(lastPath)) { // within 1s and the same path, do not report screenshot
                    return;
                }

                Boolean isScreenshotDir = false;
                // 检查路径是否包含截屏关键字
                if (path != null && !path.isEmpty() && !path.equals(uri.toString())) {
                    // Lowercased so mixed-case names match, e.g. a folder named Screenshots
                    // matches the keyword screenshot.
                    String lowerPath = path.toLowerCase();
                    // 检查是否是截屏目录
                    String[] screenshotKeywords = {
                            "screenshot", "screen_shot", "截屏", "截图", "snapshot", "screen-shot", "screencapture"
                    };

                    // Stops at the first keyword found in the path.
                    for (String keyword : screenshotKeywords) {
                        if (lowerPath.contains(keyword)) {
                            isScreenshotDir = true;
                            break;
                        }
                    }
                }

                // 额外检查：是否是外部存储图片库的 content URI
                if (!isScreenshotDir && "content".equals(uri.getScheme()) && path.equals(uri.toString()) &&
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString().equals(
                                uri.toString().substring(0,
                                        Math.min(uri.toString().length(),
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString().length())))) {
                    // A content URI starting with the external images URI counts only when no file
                    // path could be resolved for it.
                    isScreenshotDir = true;
                }

                // Only a reported change updates the time and path used to drop repeats.
                if (isScreenshotDir) {
                    lastEventTime = currentTime;
                    lastPath = path;
                    if (listener != null) {
                        listener.onScreenshot();
                    }
                }
            }
        }

        public ScreenshotMonitor(Context context) {
            // Keeps the application context, not the caller's, in the shared static field.
            this.appContext = context.getApplicationContext();
            // Main-looper handler: onChange, and so the listener and the event send, run on the
            // main thread.
            this.handler = new Handler(Looper.getMainLooper());
        }

        private Handler handler;

        /**
         * Returns the shared context, which is null before any monitor is built and after release.
         */
        public static Context getAppContext() {
            return appContext;
        }

        /**
         * An observer copies the listener when it is created, so a listener set later reaches only
         * observers created after this call.
         */
        public void setListener(ScreenshotListener listener) {
            this.listener = listener;
        }

        private boolean hasStoragePermission(Context context) {
            // Without READ_EXTERNAL_STORAGE (or READ_MEDIA_IMAGES on Android 13+), startWatching
            // registers nothing and returns silently.
            int permission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            );
            boolean hasPermission = permission == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                hasPermission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            }
            return hasPermission;
        }

        /**
         * Does nothing while an observer exists or permission is missing; in the second case
         * observer stays null, so a later call tries again.
         */
        public void startWatching() {
            Boolean hasStoragePermission = hasStoragePermission(appContext);

            if (observer == null && hasStoragePermission) {
                observer = new MediaStoreObserver(handler, listener);

                try {
                    // The directories only gate the call; in both branches the observer is
                    // registered on EXTERNAL_CONTENT_URI, and below Android 10 once for each
                    // directory that exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Android 10以下，公共图片目录存在时注册 MediaStore 监听
                        for (String dir : screenshotDirs) {
                            File screenshotDir = Environment.getExternalStoragePublicDirectory(dir);
                            if (screenshotDir != null && screenshotDir.exists()) {
                                try {
                                    Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    appContext.getContentResolver().registerContentObserver(
                                            mediaUri, true, observer);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        // Android 10及以上，监听MediaStore
                        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        try {
                            appContext.getContentResolver().registerContentObserver(
                                    mediaUri, true, observer);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    // Resets observer if anything outside the inner registration blocks throws, so
                    // a later startWatching can try again.
                    observer = null;
                }
            }
        }

        /**
         * Unregister errors are swallowed, and calling this twice is harmless because observer is
         * null after the first call.
         */
        public void stopWatching() {
            if (observer != null) {
                try {
                    appContext.getContentResolver().unregisterContentObserver(observer);
                } catch (Exception e) {
                }
                // A fresh observer is built on the next startWatching, which also resets the
                // repeat-dropping time and path.
                observer = null;
            }
        }

        /**
         * Stops watching, then clears the static context shared by all monitors as well as this
         * monitor's listener.
         */
        public void release() {
            stopWatching();
            appContext = null;
            listener = null;
        }
    }
}
