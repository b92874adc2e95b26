/*
 * Entry point for scanning. from builds a DGScanner holding weak references to the calling
 * activity and optional fragment, and returns a ScanBuilder that configures and launches the scan
 * screen. Static helpers decode codes from a Bitmap and render text as a QR bitmap without any
 * scan screen. Results from the scan screen reach callers through IScanResultListener, tagged with
 * a ScanType string.
 */
package com.bratetia.library.scan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DGScanner {

  /**
   * String constants passed as the type argument of onResult.
   */
  @Retention(RetentionPolicy.RUNTIME)
  public @interface ScanType {
    String QR_CODE = "qrCode";
    String BAR_CODE = "barCode";
  }

  /**
   * Held weakly so a pending scanner does not keep a finished screen alive; getActivity returns
   * null once the activity is collected.
   */
  public WeakReference<Activity> activityRef;
  public WeakReference<Fragment> fragmentRef;

  public DGScanner() {
  }

  public DGScanner(Activity activity) {
    this(activity, null);
  }

  public DGScanner(Fragment fragment) {
    // The activity is taken from the fragment at construction time.
    this(fragment.getActivity(), fragment);
  }

  public DGScanner(Activity activity, Fragment fragment) {
    activityRef = new WeakReference<>(activity);
    fragmentRef = new WeakReference<>(fragment);
  }

  public static ScanBuilder from(Activity activity) {
    return new DGScanner(activity).newBuilder();
  }

  public static ScanBuilder from(Fragment fragment) {
    return new DGScanner(fragment).newBuilder();
  }

  @Nullable
  public Activity getActivity() {
    return activityRef.get();
  }

  @Nullable
  public Fragment getFragment() {
    // fragmentRef is null after the no-argument constructor, which sets neither reference.
    return fragmentRef == null ? null : fragmentRef.get();
  }

  @NonNull
  public final ScanBuilder newBuilder() {
    return new ScanBuilder(this);
  }

  @Keep
  public interface IScanResultListener {
    void onResult(@ScanType String type, @NonNull String text);

    void onCancel();
  }


  /**
   * 解析二维码/条形码
   */

  public interface ScanCallback {
    void onSuccess(@NonNull List<HashMap<String, Object>> results);

    void onFailure(Exception ex);
  }

  /**
   * 解析给定Bitmap
   */
  public static void analyzeBitmap(Bitmap bitmap, ScanCallback callback) {
    // Photo mode for a still image, restricted to QR and Data Matrix. Analysis runs
    // asynchronously, and the callback fires from the task's success or failure listener.
    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
        .setPhotoMode(true)
        .create();
    new HmsScanAnalyzer(options)
        .analyzInAsyn(MLFrame.fromBitmap(bitmap))
        .addOnSuccessListener(scans -> deliverResults(callback, scans))
        .addOnFailureListener(callback::onFailure);
  }

  /**
   * Turns each scan into a map with keys type and scanTypeForm holding the kit's ints and text
   * holding the original value. A null or empty list still calls onSuccess with an empty list, so
   * onFailure comes only from the analyzer.
   */
  public static void deliverResults(ScanCallback callback, List<HmsScan> scans) {
    List<HashMap<String, Object>> resList = new ArrayList<>();
    if (scans != null && scans.size() > 0) {
      for (HmsScan hmsScan : scans) {
        HashMap<String, Object> resMap = new HashMap<>();
        int type = hmsScan.getScanType();
        int scanTypeForm = hmsScan.getScanTypeForm();
        String formatValue = hmsScan.getOriginalValue();
        resMap.put("type", type);
        resMap.put("scanTypeForm", scanTypeForm);
        resMap.put("text", formatValue);
        resList.add(resMap);
      }
    }
    callback.onSuccess(resList);
  }

  /**
   * 生成二维码图片
   *
   * @param text   文本
   * @param width  宽
   * @param height 高
   */
  public static Bitmap buildQrBitmap(String text, int width, int height) {
    // Renders the code on a white background and returns null when encoding throws
    // WriterException.
    try {
      return ScanUtil.buildBitmap(text, HmsScan.QRCODE_SCAN_TYPE, width, height,
          new HmsBuildBitmapOption.Creator().setBitmapBackgroundColor(Color.WHITE).create());
    } catch (WriterException e) {
      return null;
    }
  }
}
