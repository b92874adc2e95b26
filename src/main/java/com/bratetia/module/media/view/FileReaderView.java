/*
 * Hosts a document rendered by ReaderEngine and reports failures as returned text rather than
 * exceptions. openFile makes sure the engine is initialised, resets a cache temp folder, derives
 * the file type and asks the engine to open the file into this view, with the view itself as
 * callback. release removes the rendered views and closes the engine reader.
 */
package com.bratetia.module.media.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.ixdario.fido.client.core.AppLog;
import com.ixdario.fido.client.core.FileReaderCallback;
import com.ixdario.fido.client.core.ReaderEngine;

import java.io.File;

/**
 * 文档预览View
 */
public class FileReaderView extends FrameLayout implements FileReaderCallback {
    public static final String TAG = "FileReaderView";

    public FileReaderView(@NonNull Context context) {
        this(context, null);
    }

    public FileReaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileReaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only id 7000 carrying a Bundle whose typeId is 1 finishes the host, and only when the
     * context is an Activity.
     */
    @Override
    public void onEvent(Integer id, Object param1, Object param2) {
        if (7000 == id.intValue()) {
            if (!(param1 instanceof Bundle)) {
                return;
            }
            Bundle bundle = (Bundle) param1;
            int typeId = bundle.getInt("typeId");
            if (1 == typeId) {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.finish();
                }
            }
        }
    }

    /**
     * Because this acts only while children exist and removes them, a repeated call does not close
     * the engine reader again.
     */
    public void release() {
        if (getChildCount() > 0) {
            removeAllViews();
            ReaderEngine.getInstance().closeFileReader();
        }
    }

    /**
     * 打开文件
     *
     * @return 错误信息，null表示正常
     */
    public String openFile(String filePath, String fileName) {
        if (TextUtils.isEmpty(filePath)) {
            return "文件不存在";
        }
        // The engine is initialised synchronously here if it is not yet initialised, and a
        // non-zero code becomes the returned error text.
        if (!ReaderEngine.isInitialized()) {
            int code = ReaderEngine.init(getContext().getApplicationContext());
            if (code != 0) {
                AppLog.logInfo(TAG + "初始化Engine失败 code:%s, %s", code, "QT9M9gDsts+yKkY5SKn5XY7JQZzT1mouTot/1sD9ZqWH92U7v01Bd3OA6zRqHtdI");
                return "初始化失败:" + code;
            }
        }
        // The temp folder is deleted and recreated on each open, so every file starts with an
        // empty folder.
        final String tempPath = getContext().getCacheDir().getAbsolutePath() + File.separator + "TbsReaderTemp";
        FileUtils.delete(tempPath);
        FileUtils.createOrExistsDir(tempPath);
        Bundle bundle = new Bundle();
        String fileType = getFileExtension(TextUtils.isEmpty(fileName) ? filePath : fileName);
        bundle.putString("filePath", filePath);
        bundle.putString("fileExt", fileType);
        bundle.putString("tempPath", tempPath);
        bundle.putInt("set_content_view_height", getHeight());
        int result = ReaderEngine.getInstance().openFileReader(getContext(), bundle, this, this);
        AppLog.logObject(TAG + "openFileReader result" + result);
        // For example, result -7 for type "xyz" returns "文件打开失败:不支持 xyz 类型的文件-7".
        return 0 == result ? null : "文件打开失败:" + getErrorMessage(result, fileType) + result;
    }

    /**
     * 获取文件扩展名
     */
    public final String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // The last dot is used, so "report.final.pdf" gives "pdf" and a name without a dot gives
        // an empty string.
        int dotIndex = filePath.lastIndexOf(".");
        return dotIndex > -1 ? filePath.substring(dotIndex + 1) : "";
    }

    public final String getErrorMessage(int error, String fileType) {
        switch (error) {
            case -3:
                return "路径不存在";
            case -4:
                return "无文件扩展名";
            case -6:
                return "文件不存在";
            case -7:
                return "不支持 " + fileType + " 类型的文件";
            case -8:
                return "文件流模式";
            default:
                return "未知错误";
        }
    }


}
