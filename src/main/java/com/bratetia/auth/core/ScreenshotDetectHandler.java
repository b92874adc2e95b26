/*
 * Serves the "detectScreenshot" bridge call. Its action field starts or stops watching the device
 * image store, reports whether watching is on, checks the storage-read permission or asks for it
 * through an event. Starting registers one ScreenshotObserver on the MediaStore images collection
 * and remembers the Activity it was registered with; stopping unregisters through that same
 * Activity. Both fields are set and cleared together, so a non-null pair means detection is
 * running. The observer resolves each changed URI to a file path, keeps paths that name a
 * screenshot, drops repeats and emits screenshot_detected on the EventBus.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import android.app.Activity;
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
 * 截屏检测功能处理器
 * 支持启动/停止截屏检测、检查权限、请求权限
 */
public class ScreenshotDetectHandler extends BaseJsHandler {

    @NonNull
    @Override
    public String getEventName() {
        return "detectScreenshot";
    }

    // 截屏监控
    private ScreenshotObserver observer;
    // 保存注册监听器时的 Activity，用于确保使用相同的 context 来注销
    private Activity observedActivity;
    // 常见的截屏目录类型
    private static final String[] mediaDirectories = new String[] {
            Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_DCIM
    };

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject params = (JSONObject) param;
        Result2 result = null;

        // Every action needs an Activity context; any other context fails with INNER_ERROR before
        // the action is read.
        if (!(source.context() instanceof Activity)) {
            result = Result2.failure(DGAuthCode.INNER_ERROR.code, "上下文不是Activity");
        } else {
            Activity activity = (Activity) source.context();
            // Action names are matched exactly, and a missing action means start; an unknown one
            // such as "Start" fails with INVALID_PARAMETER_TYPE.
            String action = params.optString("action", "start"); // 可选值：start, stop, status, checkPermission, requestPermission

            // Any exception an action throws becomes a failure whose message carries the exception
            // text.
            try {
                switch (action) {
                    case "start":
                        result = startCapture(activity, source);
                        break;

                    case "stop":
                        // Stopping when nothing is registered still succeeds. The finally block
                        // clears both fields even if unregistering throws, so a later status call
                        // reports not running.
                        if (observer != null && observedActivity != null) {
                            try {
                                // 使用保存的 Activity context 来注销，确保能正确注销
                                observedActivity.getContentResolver().unregisterContentObserver(observer);
                            } catch (Exception e) {
                                // 忽略注销失败的异常
                            } finally {
                                observer = null;
                                observedActivity = null;
                            }
                        }
                        result = Result2.success(buildStatus(false, "已停止截屏检测"));
                        break;

                    case "checkPermission":
                        // Only reads the permission state; it never shows a system prompt.
                        boolean hasPermission = hasStoragePermission(activity);
                        JSONObject permissionResult = new JSONObject();
                        try {
                            permissionResult.put("hasPermission", hasPermission);
                            permissionResult.put("permission", storagePermission());
                            permissionResult.put("message", hasPermission ? "已获得存储权限" : "缺少存储权限");
                        } catch (Exception e) {
                            // 忽略
                        }
                        result = Result2.success(permissionResult);
                        break;

                    case "requestPermission":
                        // 发送权限请求
                        JSONObject permReqParams = new JSONObject();
                        try {
                            // 请求文件读取权限（用于监控截屏行为）
                            permReqParams.put("permission", storagePermission());
                            permReqParams.put("rationale", "需要存储权限来检测屏幕截图行为");
                        } catch (Exception e) {
                            // 忽略
                        }
                        // No permission dialog is opened here: the request goes out as a
                        // permission_request event carrying the permission name, for another part
                        // of the app to handle, and the reply only confirms that it was sent.
                        EventBus.InstanceHolder.getInstance().emit("permission_request", permReqParams);
                        result = Result2.success(buildStatus(false, "已发送权限请求"));
                        break;

                    case "status":
                        boolean isRunning = observer != null && observedActivity != null;
                        JSONObject statusResult = new JSONObject();
                        try {
                            // This action reports under the key isRunning, while the start and
                            // stop replies use the key status from buildStatus.
                            statusResult.put("isRunning", isRunning);
                            statusResult.put("message", isRunning ? "截屏检测正在运行" : "截屏检测未运行");
                        } catch (Exception e) {
                            // 忽略
                        }
                        result = Result2.success(statusResult);
                        break;

                    default:
                        result = Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code, "不支持的操作: " + action);
                        break;
                }
            } catch (Exception e) {
                result = Result2.failure(DGAuthCode.INNER_ERROR.code, "操作失败: " + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 启动截屏检测
     */
    private Result2 startCapture(Activity activity, BridgeSource source) {
        // 如果已经有监听器，先清理
        if (observer != null && observedActivity != null) {
            // An earlier registration is removed first, so repeated start calls do not leave two
            // observers attached.
            try {
                observedActivity.getContentResolver().unregisterContentObserver(observer);
            } catch (Exception e) {
                // 忽略
            }
            observer = null;
            observedActivity = null;
        }

        // 先检查是否持有存储权限
        boolean hasPermission = hasStoragePermission(activity);
        if (!hasPermission) {
            // Missing permission fails with code 10004, and nothing is registered.
            return Result2.failure(10004, "缺少存储权限");
        }

        boolean hasAllDirPermissions = hasStoragePermission(activity);
        if (hasAllDirPermissions) {
            // 检查每个监控目录的权限
            for (String dir : mediaDirectories) {
                try {
                    File directory = Environment.getExternalStoragePublicDirectory(dir);
                    if (directory != null) {
                        if (!directory.exists() || !directory.canRead()) {
                            hasAllDirPermissions = false;
                            break;
                        }
                    }
                } catch (SecurityException e) {
                    hasAllDirPermissions = false;
                    break;
                }
            }
        }
        
        // 目录均可读且尚未监听时，启动监控
        if (hasAllDirPermissions && observer == null) {
            // The handler on the main looper makes onChange run on the main thread.
            observer = new ScreenshotObserver(new Handler(Looper.getMainLooper()), source);
            observedActivity = activity; // 保存 Activity 引用，用于注销
            
            boolean registered = false;
            try {
                // The directory loop only decides whether to register. The first existing
                // directory registers the observer once on the whole external images collection,
                // descendants included, and the loop stops.
                for (String dir : mediaDirectories) {
                    File directory = Environment.getExternalStoragePublicDirectory(dir);
                    if (directory != null && directory.exists()) {
                        try {
                            activity.getContentResolver()
                                    .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
                            registered = true;
                            break;
                        } catch (Exception e) {
                            // 忽略单个目录注册失败
                        }
                    }
                }
                // If no registration happened, the fields are reset so that status reports not
                // running and start returns the failure below.
                if (!registered) {
                    observer = null;
                    observedActivity = null;
                }
            } catch (Exception e) {
                // 注册监听器失败
                observer = null;
                observedActivity = null;
            }
        }
        
        // 监听器存在即表示检测已启动
        if (observer != null) {
            return Result2.success(buildStatus(true, "已开始截屏检测"));
        }

        return Result2.failure(DGAuthCode.INNER_ERROR.code, "启动截屏检测失败");
    }

    /**
     * 构建状态响应
     */
    private JSONObject buildStatus(boolean isRunning, String message) {
        JSONObject status = new JSONObject();
        try {
            status.put("status", isRunning);
            status.put("message", message);
        } catch (Exception e) {
            // 忽略
        }
        return status;
    }

    private boolean hasStoragePermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, storagePermission()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    private static String storagePermission() {
        // API 33 (TIRAMISU) and later use READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.READ_EXTERNAL_STORAGE";
    }

    /**
     * As a non-static inner class, each observer keeps a reference to the enclosing handler. Its
     * debounce fields start fresh on every start, because start builds a new observer.
     */
    public class ScreenshotObserver extends ContentObserver {
        private final BridgeSource source;
        private long lastDetectTime = 0;
        private String lastPath = "";

        public ScreenshotObserver(Handler handler, BridgeSource source) {
            super(handler);
            this.source = source;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                return;
            }

            String filePath = resolvePath(uri);
            long currentTime = System.currentTimeMillis();

            // 防止重复触发（1秒内相同路径）
            if (currentTime - lastDetectTime < 1000 && filePath.equals(lastPath)) {
                return;
            }

            // 检测是否为截屏文件（文件名包含特定关键词）
            boolean isScreenshot = filePath.toLowerCase().contains("screenshot") ||
                    filePath.toLowerCase().contains("screen_shot") ||
                    filePath.toLowerCase().contains("截屏") ||
                    filePath.toLowerCase().contains("截图") ||
                    filePath.toLowerCase().contains("snapshot") ||
                    filePath.toLowerCase().contains("screen-shot") ||
                    filePath.toLowerCase().contains("screencapture");

            if (isScreenshot) {
                // The debounce state is updated only on a match, so non-screenshot changes do not
                // reset the window.
                lastDetectTime = currentTime;
                lastPath = filePath;

                // 发送事件
                JSONObject eventParams = new JSONObject();
                try {
                    eventParams.put("message", "检测到屏幕截图行为");
                    eventParams.put("path", filePath);
                    eventParams.put("timestamp", System.currentTimeMillis());
                    // 附加警告信息
                    eventParams.put("warning", "此页面包含敏感信息，请注意保护个人隐私");
                } catch (Exception e) {
                    // If filling the full payload throws, message and timestamp are tried again so
                    // that an event is still sent.
                    try {
                        eventParams.put("message", "检测到屏幕截图行为");
                        eventParams.put("timestamp", System.currentTimeMillis());
                    } catch (Exception ignored) {
                    }
                }
                try {
                    // Emit failures are swallowed, so the observer stays registered and keeps
                    // reporting.
                    EventBus.InstanceHolder.getInstance().emit("screenshot_detected", eventParams);
                } catch (Exception e) {
                }
            }
        }

        private String resolvePath(Uri uri) {
            Context context = source.context();
            // Non-content URIs, the collection URI itself and a missing context fall back to the
            // URI path; only item URIs are looked up in MediaStore.
            if (context == null || !"content".equals(uri.getScheme())
                    || uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return uri.getPath();
            }
            Cursor cursor = null;
            try {
                // The DATA column of the first row gives the file path; for example, a row URI
                // ending in images/media/42 may resolve to a file under Pictures/Screenshots. An
                // empty value, no row or a failed query falls back to the URI path.
                cursor = context.getContentResolver().query(uri,
                        new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String data = cursor.getString(0);
                    if (!TextUtils.isEmpty(data)) {
                        return data;
                    }
                }
            } catch (Exception e) {
                // 查询失败时使用原路径
            } finally {
                if (cursor != null) {
                    // The cursor is closed on every path, including after the early return of a
                    // found path.
                    cursor.close();
                }
            }
            return uri.getPath();
        }
    }

}
