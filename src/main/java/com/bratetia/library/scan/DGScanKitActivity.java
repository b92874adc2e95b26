/*
 * Full-screen scanner screen built around the scan kit RemoteView. onCreate inflates the layout,
 * picks barcode formats from the shared ScanOptions, embeds the RemoteView, wires the buttons and
 * makes the status and navigation bars translucent. Each activity lifecycle call is then forwarded
 * to the RemoteView. Camera permission state switches the screen between the scan animation and a
 * prompt to open settings. A decoded code goes either to the static ScanOptions.listener in
 * callback mode or back to the caller as an activity result.
 */
package com.bratetia.library.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bratetia.library.uikit.DGToast;
import com.ixdario.fido.client.core.AnimatorDrawable;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.lang.reflect.Field;

public class DGScanKitActivity extends Activity {

  /**
   * Result-intent key under which the whole HmsScan is put when not in callback mode.
   */
  public static final String EXTRA_SCAN_RESULT = "scanResult";
  public static final int REQUEST_CODE_PERMISSION = 4097;
  public static final int REQUEST_CODE_ALBUM = 4098;

  public AnimatorDrawable scanAnimation;
  public RelativeLayout titleBar;
  public FrameLayout frameContainer;
  public ImageView scanAnimationView;
  public ImageView flashLightIcon;
  public LinearLayout flashLightLayout;
  public ImageView albumButton;
  public ImageView closeButton;
  public TextView settingButton;
  public LinearLayout cameraPermissionLayout;
  public TextView flashLightText;
  public TextView settingTipText;
  public TextView scanTipText;
  public RemoteView scanView;

  /**
   * Returns the status bar height in pixels, or 0 for a null context or any failure. Before
   * Android Q it reads the resource id through reflection on the internal dimen class. From Q on
   * it looks the id up by name in the android package.
   */
  @SuppressLint({"DiscouragedApi", "PrivateApi"})
  public static int getStatusBarHeight(Context context) {
    if (context == null) {
      return 0;
    } else {
      int statusBarHeight = 0;
      int apiVersion = Build.VERSION.SDK_INT;
      try {
        if (apiVersion < Build.VERSION_CODES.Q) {
          Class<?> clazz = Class.forName("com.android.internal.R$dimen");
          Object dimen = clazz.newInstance();
          Field field = clazz.getField("status_bar_height");
          int statusBarId = Integer.parseInt(field.get(dimen).toString());
          return context.getResources().getDimensionPixelSize(statusBarId);
        } else {
          int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
          if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
          }
        }
      } catch (Exception e) {
        // 获取失败时使用默认值 0
      }
      return statusBarHeight;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 去除页眉
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The no-title request above must come before this call, because window features can't be
    // requested once content is set; every later step needs the inflated views.
    setContentView(R.layout.sacn_activity_scan_kit);
    // initViews must run first, since bindClickListeners and setupWindow use the views it finds.
    initViews(savedInstanceState);
    bindClickListeners();
    setupWindow();
  }

  public final void initViews(Bundle savedInstanceState) {
    titleBar = findViewById(R.id.rl_title_bar);
    frameContainer = findViewById(R.id.rim);
    scanAnimationView = findViewById(R.id.iv_scan_animation);
    flashLightIcon = findViewById(R.id.iv_flash_light);
    flashLightLayout = findViewById(R.id.ll_flash_light);
    albumButton = findViewById(R.id.iv_album);
    closeButton = findViewById(R.id.iv_close);
    settingButton = findViewById(R.id.tv_setting);
    cameraPermissionLayout = findViewById(R.id.ll_camera_permission);
    flashLightText = findViewById(R.id.tv_flash_light);
    settingTipText = findViewById(R.id.tv_setting_tip);
    scanTipText = findViewById(R.id.tv_scan_tip);

    // 构建RemoteView实例
    int scanType = 0;
    // With both formats enabled, or both disabled, scanType stays 0 and is passed to setFormat
    // as-is. Bar code alone limits scanning to the 1D bar code formats.
    if (ScanOptions.getInstance().barCodeEnabled && !ScanOptions.getInstance().qrCodeEnabled) {
      scanType = HmsScan.CODABAR_SCAN_TYPE | HmsScan.CODE128_SCAN_TYPE | HmsScan.CODE39_SCAN_TYPE
          | HmsScan.CODE93_SCAN_TYPE | HmsScan.EAN13_SCAN_TYPE | HmsScan.EAN8_SCAN_TYPE
          | HmsScan.ITF14_SCAN_TYPE | HmsScan.UPCCODE_A_SCAN_TYPE | HmsScan.UPCCODE_E_SCAN_TYPE;
    } else if (ScanOptions.getInstance().qrCodeEnabled && !ScanOptions.getInstance().barCodeEnabled) {
      // QR code alone narrows scanning to QR codes only.
      scanType = HmsScan.QRCODE_SCAN_TYPE;
    }
    scanView = new RemoteView.Builder().setContext(this).setFormat(scanType).build();
    // The kit reports whether the torch can be used, and the toggle row is shown only while it
    // can.
    scanView.setOnLightVisibleCallback((visible) -> setFlashLightVisible(visible));
    // Decoded results arrive in handleScanResult.
    scanView.setOnResultCallback((result) -> handleScanResult(result));
    // 加载RemoteView
    scanView.onCreate(savedInstanceState);

    // 设置框内区域
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    // The RemoteView fills the frame container, while the animation view and the controls come
    // from the layout.
    frameContainer.addView(scanView, params);

    scanAnimation = new AnimatorDrawable(getResources());
    scanAnimationView.setBackground(scanAnimation);
    // The album button is hidden when ScanOptions.albumEnabled is false.
    albumButton.setVisibility(ScanOptions.getInstance().albumEnabled ? View.VISIBLE : View.GONE);
  }

  public final void bindClickListeners() {
    closeButton.setOnClickListener((view) -> onCloseClick(view));
    settingButton.setOnClickListener((view) -> onSettingClick(view));
    flashLightLayout.setOnClickListener((view) -> toggleLight(view));
    albumButton.setOnClickListener((view) -> onAlbumClick(view));
  }

  public final void setupWindow() {
    Window window = getWindow();
    if (window != null) {
      window.addFlags(
          // 全透明状态栏
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
              // 全透明，背景会遮盖住 navbar
              | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
      );

      // With a translucent status bar the content starts at the very top of the screen, so the
      // title bar gets a top margin equal to the status bar height to stay below it.
      ViewGroup.MarginLayoutParams mMarginLP = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
      mMarginLP.topMargin = getStatusBarHeight(this); // 状态栏高度

      // isInMultiWindowMode exists from Android N on; earlier versions keep both translucent
      // flags.
      if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        if (isInMultiWindowMode()) {
          // 多窗口适配，上下排列，不能遮盖 Navbar
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Each lifecycle call is forwarded to the RemoteView, which runs the camera preview.
    scanView.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    scanView.onResume();
    // Checked again on every resume, so a permission granted in system settings shows up on
    // return.
    updateCameraPermissionView();
  }


  @Override
  public void onPause() {
    super.onPause();
    scanView.onPause();
    // The animation is only started while permission is held, so it is only stopped in that case.
    if (hasCameraPermission()) {
      scanAnimation.stop();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    scanView.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    scanView.onDestroy();
  }

  private void toggleLight(View view) {
    // Flip first, then read the new state: when the light is on, the label offers turning it off,
    // and the reverse.
    scanView.switchLight();
    if (scanView.getLightStatus()) {
      flashLightIcon.setImageResource(R.drawable.scankit_ic_light_on);
      flashLightText.setText(R.string.scankit_light_off);
    } else {
      flashLightIcon.setImageResource(R.drawable.scankit_ic_light_off);
      flashLightText.setText(R.string.scankit_light);
    }
  }

  /**
   * With camera permission, shows the scan animation and tip and starts the animation. Without it,
   * shows the prompt naming this app and hides the animation and tip.
   */
  public final void updateCameraPermissionView() {
    if (hasCameraPermission()) {
      scanAnimationView.setVisibility(View.VISIBLE);
      cameraPermissionLayout.setVisibility(View.GONE);
      scanTipText.setVisibility(View.VISIBLE);
      scanAnimation.start();
    } else {
      cameraPermissionLayout.setVisibility(View.VISIBLE);
      settingTipText.setText(
          getResources().getString(R.string.scan_camera_denied, getAppName(DGScanKitActivity.this)));
      scanAnimationView.setVisibility(View.GONE);
      scanTipText.setVisibility(View.GONE);
    }
  }

  public final void handleScanResult(HmsScan[] result) {
    // A result counts only if the array has a non-null first entry with non-empty text, and only
    // that first entry is used. Anything else shows an error toast and leaves the screen open.
    if (result != null && result.length > 0 && result[0] != null
        && !TextUtils.isEmpty(result[0].getOriginalValue())) {
      HmsScan hmsScan = result[0];

      // Callback mode also needs a listener; without one the result falls back to setResult.
      if (ScanOptions.getInstance().callbackMode && ScanOptions.listener != null) {
        DGScanner.IScanResultListener listener = ScanOptions.listener;
        int scanType = hmsScan.scanType;
        // QR, Data Matrix, PDF417 and Aztec map to QR_CODE; every other format, such as EAN-13,
        // maps to BAR_CODE.
        String typeStr = scanType == HmsScanBase.QRCODE_SCAN_TYPE ||
            scanType == HmsScanBase.DATAMATRIX_SCAN_TYPE ||
            scanType == HmsScanBase.PDF417_SCAN_TYPE ||
            scanType == HmsScanBase.AZTEC_SCAN_TYPE
            ? DGScanner.ScanType.QR_CODE
            : DGScanner.ScanType.BAR_CODE;
        String text = hmsScan.getOriginalValue() == null ? "" : hmsScan.getOriginalValue();
        listener.onResult(typeStr, text);
      } else {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SCAN_RESULT, hmsScan);
        setResult(RESULT_OK, intent);
      }


      // Applies in both delivery modes.
      if (ScanOptions.getInstance().finishOnResult) {
        finish();
      }

    } else {
      DGToast.toastError(getString(R.string.qr_code_verify_fail));
    }
  }

  public final boolean hasCameraPermission() {
    int hasPermission = ContextCompat.checkSelfPermission(DGScanKitActivity.this, Manifest.permission.CAMERA);
    return hasPermission == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the grant to the RemoteView, then refreshes the prompt so it goes away once camera
    // access is granted.
    if (scanView != null) {
      scanView.onRequestPermissionsResult(requestCode, permissions, grantResults, DGScanKitActivity.this);
    }
    updateCameraPermissionView();

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (scanView != null) {
      // Activity results are passed on to the RemoteView as well.
      scanView.onActivityResult(requestCode, resultCode, data);
    }
  }


  /**
   * Reads this app's display label, returning an empty string when the lookup fails so the
   * permission prompt can still be formatted.
   */
  public final String getAppName(Context ctx) {
    PackageManager packageManager;
    ApplicationInfo applicationInfo;
    try {
      packageManager = ctx.getPackageManager();
      applicationInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0).applicationInfo;
      return applicationInfo.loadLabel(packageManager).toString();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return "";
  }


  /**
   * 打开app中心页面
   */
  public final void openAppSettings() {
    // Opens the system details page for this package in a new task; if that fails, a toast is
    // shown instead.
    try {
      Intent intent = new Intent();
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", getPackageName(), null));
      startActivity(intent);
      return;
    } catch (Exception e) {
      Toast.makeText(this, R.string.scan_open_setting_error, Toast.LENGTH_LONG).show();
    }
  }

  private void onCloseClick(View view) {
    // Closing goes through onBackPressed, so in callback mode it also reports onCancel.
    onBackPressed();
  }

  private void onSettingClick(View view) {
    openAppSettings();
  }


  // 从相册选择二维码图片
  private void onAlbumClick(View view) {
    scanView.selectPictureFromLocalFile();
  }

  private void setFlashLightVisible(boolean visible) {
    flashLightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // In callback mode the listener hears onCancel after the default back handling has run.
    if (ScanOptions.getInstance().callbackMode && ScanOptions.listener != null) {
      ScanOptions.listener.onCancel();
    }
  }
}
