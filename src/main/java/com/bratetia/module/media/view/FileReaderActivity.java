/*
 * Shows a document inside FileReaderView and falls back to sharing the file when the preview
 * fails. start packs the path, name and extension into the Intent, and onCreate reads them back
 * and sets the title bar. It then either opens the file at once or first initialises ReaderEngine
 * asynchronously and opens the file only on a successful result. Each failure route ends in
 * showOpenFailure, which shows the error text and offers the file through the app's share service
 * or the system chooser. The reader is released when the activity finishes, and its visible height
 * is passed to the engine on configuration changes.
 */
package com.bratetia.module.media.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.uikit.DGNavigationBar;
import com.bratetia.module.base.service.IDGShareService;
import com.bratetia.module.media.R;
import com.ixdario.fido.client.core.AppLog;
import com.ixdario.fido.client.core.ReaderEngine;
import com.ixdario.fido.client.core.StringUtils;

import java.io.File;

/**
 * 文件阅读界面
 */
public class FileReaderActivity extends Activity {

    /**
     * Intent extra keys that start writes and onCreate reads back, so both sides must use these
     * constants.
     */
    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_FILE_EXT = "file_ext";
    public static final String EXTRA_FILE_NAME = "file_name";
    public FileReaderView readerView;
    public TextView openFailView;

    /**
     * An empty or null path returns without launching anything, while a null name or extension is
     * resolved later in onCreate and openFile.
     */
    public static void start(Context context, String filePath, String fileName, String fileExt) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Intent intent = new Intent(context, FileReaderActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        intent.putExtra(EXTRA_FILE_EXT, fileExt);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_file_reader);
        String filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        String fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
        String fileExt = getIntent().getStringExtra(EXTRA_FILE_EXT);

        readerView = findViewById(R.id.file_reader);
        openFailView = findViewById(R.id.tv_open_fail);
        DGNavigationBar navigationBar = findViewById(R.id.nav_bar);
        // The caller's name is preferred; otherwise the last segment of the path is used, with a
        // null result turned into an empty title.
        String title = TextUtils.isEmpty(fileName) ? StringUtils.nullToEmpty(FileUtils.getFileName(filePath)) : fileName;
        navigationBar.setTitleText(title)
                .setOnBackClickListener(this::onBackClicked)
                .setOnMoreClickListener(view -> shareFileFromMenu(filePath, fileName, view));
        if (ReaderEngine.isInitialized()) {
            // 引擎已经初始化了
            openFile(filePath, fileName, fileExt);
        } else {
            // 引擎没有初始化，先初始化引擎
            try {
                // The callback captures the intent values so the file can be opened once the
                // engine reports back. An exception thrown here skips the callback and goes
                // straight to the failure view.
                ReaderEngine.initAsync(this, (id, param1, param2) -> onEngineInitResult(filePath, fileName, fileExt, id, param1, param2));
            } catch (Exception e) {

                showOpenFailure(filePath, fileName, "打开文档失败:" + e.getMessage());
            }
        }
    }

    /**
     * Only the callback with id 7002 is acted on. Its param1 is read as the init result, where 0
     * opens the file and any other value shows the unsupported-service message.
     */
    private void onEngineInitResult(String filePath, String fileName, String fileExt, Integer id, Object param1, Object param2) {
        if (7002 == id.intValue()) {
            int result = (int) param1;
            AppLog.logObject("TbsFileInterfaceImpl异步初始化结果:" + result);
            if (result == 0) {
                openFile(filePath, fileName, fileExt);
            } else {
                showOpenFailure(filePath, fileName, "文件预览服务暂不支持");
            }
        }
    }

    /**
     * The registered share service is used when one exists, otherwise the system share chooser.
     */
    private void shareFileFromMenu(String filePath, String fileName, View view) {
        IDGShareService service = DGServiceManager.get(IDGShareService.class);
        if (service != null) {
            service.shareFile(this, filePath, fileName);
        } else {
            shareFileExternally(FileReaderActivity.this, filePath);
        }
    }

    /**
     * After showing the formatted error, this offers the file for sharing once on its own after
     * 500 ms, and tapping the text offers it again.
     */
    public final void showOpenFailure(String filePath, String fileName, String errorStr) {

        openFailView.setText(StringUtils.getStringWithArgs(R.string.media_preview_fail_format, errorStr));
        openFailView.setVisibility(View.VISIBLE);
        openFailView.postDelayed(()->shareFileDelayed(filePath, fileName), 500);
        openFailView.setOnClickListener(view -> shareFileOnClick(filePath, fileName, view));
    }

    private void shareFileDelayed(String filePath, String fileName) {
        IDGShareService service = DGServiceManager.get(IDGShareService.class);
        if (service != null) {
            service.shareFile(this, filePath, fileName);
        } else {
            shareFileExternally(FileReaderActivity.this, filePath);
        }
    }

    private void shareFileOnClick(String filePath, String fileName, View view) {
        IDGShareService service = DGServiceManager.get(IDGShareService.class);
        if (service != null) {
            service.shareFile(this, filePath, fileName);
        } else {
            shareFileExternally(FileReaderActivity.this, filePath);
        }
    }

    /**
     * FileReaderView takes the file type from the second argument. With fileExt "pdf" it gets
     * ".pdf" and reads "pdf", and with no extension it gets the name, so "a.docx" gives "docx". A
     * null or empty result means success.
     */
    public final void openFile(String filePath, String fileName, String fileExt) {
        String errorStr = null;
        try {
            errorStr = readerView.openFile(filePath, TextUtils.isEmpty(fileExt) ? fileName : "." + fileExt);
        } catch (Exception e) {
            errorStr = "文件打开异常:" + e.getMessage();
        }
        if (!TextUtils.isEmpty(errorStr)) {
            showOpenFailure(filePath, fileName, errorStr);
        }
    }

    /**
     * 通过系统分享选择器分享文件
     */
    public final void shareFileExternally(Context context, String targetPath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri;
        // From Android N on, a content Uri from the FileProvider under the package name plus
        // ".provider" is shared with a read grant; older versions share a plain file Uri.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", new File(targetPath));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
            uri = Uri.fromFile(new File(targetPath));
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(targetPath);
            share.setType(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
        } catch (Exception e) {
            // 设置分享文件的mime类型，表示分享的是所有类型文件
            share.setType("*/*");
        }
        // This is released in its own try so that a failure here does not stop the share.
        try {
            media.release();
        } catch (Exception ignored) {
        }
        // setFlags replaces every flag set so far, including the read grant added above, which is
        // why the grant is added again on the next line.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "分享"));
    }

    public final String getErrorMessage(int error) {
        switch (error) {
            case 102:
                return "未添加配置";
            case 103:
                return "请检查设备网络是否连通";
            case 212:
                return "调用量次数已用完";
            case 4002:
                return "licenseKey不匹配";
            case 322:
                return "调用量次数已用完";
            case 305:
                return "请检查设备网络是否连通";
            default:
                return "未知异常";
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The engine gets the display width and the height below the reader's top edge, so a
        // 1920-pixel-tall display with the reader at y=200 gives 1720.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int[] xy = new int[2];
        readerView.getLocationOnScreen(xy);
        ReaderEngine.getInstance().onDisplaySizeChanged(dm.widthPixels, dm.heightPixels - xy[1]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (readerView != null) {
            readerView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here and again in onDestroy is harmless because release does nothing once the
        // reader has no child views.
        if (isFinishing()) {
            if (readerView != null) {
                readerView.release();
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }
}
