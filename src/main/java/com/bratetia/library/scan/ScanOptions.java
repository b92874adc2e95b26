/*
 * Holds scan settings in one process-wide instance plus a static result listener. ScanBuilder
 * writes them, and DGScanKitActivity reads them when it sets up formats and delivers results.
 */
package com.bratetia.library.scan;

public class ScanOptions {
  /**
   * 回调单例
   */
  public static DGScanner.IScanResultListener listener;

  /**
   * 是否开启相册
   */
  public boolean albumEnabled;

  /**
   * 扫描二维码
   */
  public boolean qrCodeEnabled;

  /**
   * 扫描条形码
   */
  public boolean barCodeEnabled;

  /**
   * 识别成功是否销毁
   */
  public boolean finishOnResult;

  /**
   * 回调模式，通过listener得到结果，不通过 setResult
   */
  public boolean callbackMode;


  /**
   * 是否开启自动检测并放大
   */
  public boolean autoZoom;

  /**
   * 是否开启手电筒
   */
  public boolean torchEnabled;

  public static ScanOptions createDefault() {
    ScanOptions options = ScanOptions.getInstance();
    options.reset();
    return options;
  }

  /**
   * Restores defaults: every format, album, finish-on-result and torch turned on, zoom turned off.
   * callbackMode and the listener are left as they were.
   */
  public void reset() {
    albumEnabled = true;
    qrCodeEnabled = true;
    barCodeEnabled = true;
    finishOnResult = true;
    autoZoom = false;
    torchEnabled = true;
  }

  public static ScanOptions getInstance() {
    return Holder.getInstance();
  }

  /**
   * The nested holder class creates the instance on the first getInstance call, through class
   * initialization.
   */
  public static final class Holder {

    public static final ScanOptions INSTANCE = new ScanOptions();

    public static ScanOptions getInstance() {
      return Holder.INSTANCE;
    }

  }
}
