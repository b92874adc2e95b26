/*
 * Drives a progress bar from WebView load progress and lets a web page pick a file through an
 * image chooser opened from a Fragment. When the page asks for a file, onShowFileChooser or an
 * openFileChooser overload stores the page's callback in a field and starts the chooser through
 * UrlUtil with FILE_CHOOSER_RESULT_CODE. The public getters and setters give code outside this
 * class access to those stored callbacks. Each new request overwrites the stored callback of its
 * kind, so at most one of each is held.
 */
package net.belrerix.pki.netcaview.view;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import net.belrerix.pki.netcaview.util.UrlUtil;

/**
 * @desp 自定义网页视察器 自定义它，可以显示加载进度、进行文件的上传/添加图片
 */
public class ProgressWebChromeClient extends WebChromeClient {
    //进度条
    private final ProgressBar progressBar;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public static final int FILE_CHOOSER_RESULT_CODE = 100;//请求码
    private final Fragment fragment;

    /**
     * progressBar may be null, in which case onProgressChanged does nothing.
     */
    public ProgressWebChromeClient(Fragment fragment, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.fragment = fragment;
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    //5.0以上 选择文件
    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return uploadMessageAboveL;
    }

    /**
     * @param view        参数1：当前的webview
     * @param newProgress 参数2:网页的加载loading
     * @desp 设置调用webview的时候是否需要显示进度条
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // Any value other than 100 keeps the bar shown: 40 shows it at 40, while 100 hides it
            // with GONE so it takes no layout space.
            if (newProgress != 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * @param webView 参数1 当前的webview
     * @return:布尔 值 true表示被消费，false 调用者自己处理
     * @desp 文件上传
     */

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Kept so a chooser result that arrives later can be handed back to the page; returning
        // true means this client has taken the request, and the callback is then expected to be
        // answered once, with null if nothing was picked.
        uploadMessageAboveL = filePathCallback;
        UrlUtil.openImageChooserActivity(fragment, FILE_CHOOSER_RESULT_CODE);
        return true;
    }

    // 5.0以下
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        uploadMessage = valueCallback;
         UrlUtil.openImageChooserActivity(fragment, FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * acceptType and capture are not read; all three overloads store the callback and open the
     * same chooser.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        uploadMessage = valueCallback;
         UrlUtil.openImageChooserActivity(fragment, FILE_CHOOSER_RESULT_CODE);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        uploadMessage = valueCallback;
         UrlUtil.openImageChooserActivity(fragment, FILE_CHOOSER_RESULT_CODE);
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        this.uploadMessageAboveL = uploadMessageAboveL;
    }

}
