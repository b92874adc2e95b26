/*
 * Fluent configuration and launch of the scan screen. Every builder writes into the single shared
 * ScanOptions, which is reset to defaults when the builder is made. startScan stores the listener
 * statically and switches on callback mode before starting DGScanKitActivity, which reads both
 * back.
 */
package com.bratetia.library.scan;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class ScanBuilder {

  @NonNull
  public final DGScanner scanner;

  @NonNull
  public final ScanOptions options;

  public ScanBuilder(@NonNull DGScanner scanner) {
    this.scanner = scanner;
    // createDefault resets the shared instance, so making a new builder discards the settings of
    // any earlier one.
    this.options = ScanOptions.createDefault();
  }

  public void startScan(int requestCode, DGScanner.IScanResultListener listener) {
    Activity activity = scanner.getActivity();
    // Does nothing if the activity has already been collected.
    if (activity == null) {
      return;
    }
    WeakReference<DGScanner.IScanResultListener> listenerWR = new WeakReference<>(listener);
    // The weak reference is read back at once, so the static field holds the listener strongly
    // until it is replaced.
    ScanOptions.listener = listenerWR.get();
    options.callbackMode = true;


    Intent intent = new Intent(activity, DGScanKitActivity.class);
    Fragment fragment = scanner.getFragment();
    // Launching through the fragment when there is one sends the activity result to the fragment
    // rather than to the activity.
    if (fragment != null) {
      fragment.startActivityForResult(intent, requestCode);
    } else {
      activity.startActivityForResult(intent, requestCode);
    }
  }

  public void scanWithGlobalListener(DGScanner.IScanResultListener listener) {
    ScanOptions.listener = listener;
    this.startScan(0, listener);
  }

  public void scan(DGScanner.IScanResultListener listener) {
    // Both scan entry points use request code 0.
    this.startScan(0, listener);
  }

  public ScanBuilder setBarCodeEnabled(boolean barCodeEnabled) {
    this.options.barCodeEnabled = barCodeEnabled;
    return this;
  }


  public ScanBuilder setFinishOnResult(boolean finishOnResult) {
    this.options.finishOnResult = finishOnResult;
    return this;
  }


  public ScanBuilder setAlbumEnabled(boolean albumEnabled) {
    this.options.albumEnabled = albumEnabled;
    return this;
  }

  public ScanBuilder setAutoZoom(boolean autoZoom) {
    this.options.autoZoom = autoZoom;
    return this;
  }

  public ScanBuilder setTorchEnabled(boolean torchEnabled) {
    this.options.torchEnabled = torchEnabled;
    return this;
  }

  public ScanBuilder setQrCodeEnabled(boolean qrCodeEnabled) {
    this.options.qrCodeEnabled = qrCodeEnabled;
    return this;
  }
}
