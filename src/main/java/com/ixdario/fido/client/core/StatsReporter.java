/*
 * Collects device and app state and periodically hands it to the configured reporter. init stores
 * the config and builds the event store. It then starts a HandlerThread worker whose task reports
 * and re-posts itself every 30000 ms, fills the cached device fields, and starts public-IP lookups
 * that repeat on each network connect. reportStats builds a parameter map that includes a hash
 * over device id, app secret, push client id and timestamp. One shared instance is reached through
 * getInstance.
 */
package com.ixdario.fido.client.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.location.model.DGLocationInfo;
import com.bratetia.library.storage.DGStorage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * 用于收集和上报监控明细数据
 */
public class StatsReporter {

  public static StatsReporter getInstance() {
    return SingletonHolder.get();
  }

  public final Executor executor = HandlerUtil::execute;

  public Context appContext;
  public EventStore eventStore;
  public SdkConfig2 config;

  /**
   * startWorker creates the thread, handler and repeating task lazily. stopWorker drops the thread
   * and handler but keeps the task.
   */
  public HandlerThread workerThread;
  public Handler workerHandler;
  public Runnable reportTask;

  public String launchFrom;
  public String primaryChannel;
  public String appVersion;
  public String channel;
  public String screenSize;
  public String uuid;
  public String pushClientId;
  public String pushClientType;
  /**
   * Holds the minutes to add to local time to get UTC, computed in init.
   */
  public int timezoneOffset;
  public String extra;
  public String ipv4;
  public String ipv6;

  public Runnable ipCheckTask;
  /**
   * True only on the run that first writes KEY_FIRST_LAUNCH.
   */
  public boolean firstLaunch;

  @SuppressLint("StaticFieldLeak")
  public static class SingletonHolder {
    public static final StatsReporter instance = new StatsReporter();

    public static StatsReporter get() {
      return instance;
    }
  }

  public StatsReporter() {}

  /**
   * Passed to the reporter so that both success and error are ignored.
   */
  public final ResultHolder emptyCallback =
      new ResultHolder() {
        @Override
        public void onSuccess() {}

        @Override
        public void onError(Exception e) {}
      };

  public void setLaunchFrom(String launchFrom) {
    this.launchFrom = launchFrom;
  }

  public void setPushClientId(String pushClientId) {
    this.pushClientId = pushClientId;
  }

  public void setPushClientType(String pushClientType) {
    this.pushClientType = pushClientType;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public String getAppVersion() {
    return appVersion;
  }

  /**
   * Falls back to primaryChannel when channel is null or empty. init sets both from the same
   * config value.
   */
  @Deprecated
  public String getChannelOrDefault() {
    return TextUtils.isEmpty(channel) ? primaryChannel : channel;
  }

  public Context getAppContext() {
    return appContext;
  }

  public SdkConfig2 getConfig() {
    return config;
  }

  public EventStore getEventStore() {
    return eventStore;
  }

  public String getPrimaryChannel() {
    return primaryChannel;
  }

  public String getLaunchFrom() {
    return launchFrom;
  }

  public String getNetworkType() {
    return NetworkInfoUtils.getNetworkType();
  }

  public String getIpv4() {
    return ipv4;
  }

  public String getIpv6() {
    return ipv6;
  }

  public String getChannel() {
    return channel;
  }

  public String getScreenSize() {
    return screenSize;
  }

  public String getUuid() {
    return uuid;
  }

  public int getTimezoneOffset() {
    return timezoneOffset;
  }

  public String getExtra() {
    return extra;
  }

  /**
   * Reads from config, so init must have run first.
   */
  public String getStateUploadKey() {
    return config.getStateUploadKey();
  }

  public boolean isFirstLaunch() {
    return firstLaunch;
  }

  /** 是否禁用统计 */
  public boolean isDisabled() {
    // 在不满足前置条件下，一律禁用统计
    return config == null || !config.isStatsEnabled();
  }

  /**
   * Body of the repeating task: it reports once, then re-posts itself, so a report follows every
   * 30000 ms while the worker handler exists.
   */
  private void reportTick() {
    reportStats();
    rescheduleReport();
  }

  /**
   * When both addresses come back null or empty, another scheduleIpCheck is queued with a 30000 ms
   * delay, so lookups repeat until one address is found.
   */
  private void fetchIp() {
    ipv4 = NetworkInfoUtils.getPublicIp();
    ipv6 = NetworkInfoUtils.getPublicIpv6();
    AppLog.logInfo("----获取IP结果：ipv4：%s, ipv6:%s", ipv4, ipv6);
    if (TextUtils.isEmpty(ipv4) && TextUtils.isEmpty(ipv6)) {
      HandlerUtil.postDelayed(30000L, this::scheduleIpCheck);
    }
  }

  /**
   * 根据eventId 查找事件对象
   *
   * @param eventId 事件id
   * @return 注册过的事件实例
   */
  public ConvertibleValue findEvent(String eventId) {
    if (TextUtils.isEmpty(eventId)) {
      throw new IllegalArgumentException("eventId 值不存在");
    }
    return eventStore.getEvent(eventId);
  }

  /**
   * Removing before posting leaves at most one pending copy of reportTask. This does nothing
   * before startWorker creates the handler and task, or after stopWorker clears the handler.
   */
  public final synchronized void rescheduleReport() {
    if (workerHandler != null && reportTask != null) {
      workerHandler.removeCallbacks(reportTask);
      workerHandler.postDelayed(reportTask, 30000L);
    }
  }

  public void startWorker() {
    // No worker is started unless a config with statsEnabled set to true is present.
    if (getInstance().isDisabled()) {
      return;
    }
    // Each part is created only if missing, so repeated calls reuse the same thread, handler and
    // task and only restart the timer.
    if (workerThread == null) {
      workerThread = new HandlerThread(getClass().getName());
      workerThread.start();
    }
    if (workerHandler == null) {
      workerHandler = new Handler(workerThread.getLooper());
    }
    if (reportTask == null) {
      reportTask = this::reportTick;
    }
    // The first report runs 30000 ms after this, not immediately.
    rescheduleReport();
  }

  public void stopWorker() {
    // Quitting the looper discards pending messages, including the report task. The else branch
    // clears the posted task only when a handler exists without a thread.
    if (workerThread != null) {
      workerThread.quit();
      workerThread = null;
    } else if (workerHandler != null) {
      workerHandler.removeCallbacks(reportTask);
    }
    // With no handler, rescheduleReport is a no-op until startWorker builds a new one.
    workerHandler = null;
  }

  /** 定时检查网络状态，并及时更新本地IP */
  public final void scheduleIpCheck() {
    try {
      // The task is created once and reused by every check. Exceptions from running it are logged,
      // not thrown.
      if (ipCheckTask == null) {
        ipCheckTask = this::fetchIp;
      }
      HandlerUtil.execute(ipCheckTask);
    } catch (Exception e) {
      AppLog.logError("执行网络检查任务异常");
    }
  }

  public void submitLogTask(Runnable task) {
    try {
      // Exceptions from submission, including rejection, are logged and swallowed here.
      executor.execute(task);
    } catch (RejectedExecutionException e) {
      AppLog.logError("线程池已满，无法执行日志任务");
    } catch (Exception e) {
      AppLog.logError("执行日志操作任务异常");
    }
  }

  public void init(Context context, @NonNull SdkConfig2 config) {
    // 初始化
    appContext = context.getApplicationContext();
    // The config is stored before startWorker because the disabled check reads it; without it, no
    // worker starts.
    this.config = config;

    eventStore = new EventStore(context, config);
    StatRuntime.init(context);
    StatRuntime.setEventStore(eventStore);

    startWorker();

    // screen
    screenSize = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
    // appVersion
    appVersion = AppUtils.getAppVersionName();

    primaryChannel = config.getChannel();
    channel = config.getChannel();
    uuid = config.getUuid();

    Calendar calendar = Calendar.getInstance();
    // This is the negated UTC offset in minutes. For UTC+8 without DST: -(28800000 + 0) / 60 /
    // 1000 = -480.
    timezoneOffset = -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60 / 1000;

    // 是否首次启动
    DGStorage store = DGStorage.INSTANCE;
    // A missing key reads as false, so the first run sets firstLaunch and stores true. Later runs
    // read true and leave firstLaunch false.
    if (!store.getDefaultKvStorage().getBoolean(SdkConfig2.KEY_FIRST_LAUNCH, false)) {
      firstLaunch = true;
      store.getDefaultKvStorage().putBoolean(SdkConfig2.KEY_FIRST_LAUNCH, true);
    }
    // Starts an IP lookup now and registers a listener that repeats it on every connect. Each call
    // registers one more listener.
    watchNetwork();
  }

  public final void watchNetwork() {
    // 获取公网IP
    scheduleIpCheck();
    NetworkUtils.registerNetworkStatusChangedListener(
        new NetworkUtils.OnNetworkStatusChangedListener() {
          @Override
          public void onConnected(NetworkUtils.NetworkType networkType) {
            AppLog.logInfo("----网络连接成功");
            triggerIpCheck(StatsReporter.this);
          }

          @Override
          public void onDisconnected() {}
        });
  }

  /**
   * Does nothing without a config or a reporter. isDisabled is not consulted here; only
   * startWorker checks it.
   */
  public void reportStats() {
    if (config == null) {
      return;
    }
    final MapResultCallback callback = config.getReporter();
    if (callback != null) {
      // Set to 1 when the framework reports the app as activated, else 0.
      int atvUser = 0;
      if (FrameworkFacade.INSTANCE.getAppStatus().isActivated()) {
        atvUser = 1;
      }
      Map<String, Object> params = new HashMap<>();

      // lbs is "lat,lng". It stays null without a known location, and coordinates not in gcj02
      // (wgs84, also when no type is set) are converted to gcj first.
      DGLocationInfo location = LocationClient.getInstance().getLastKnownLocation();
      String lbs = null;
      if (location != null) {
        if (TextUtils.equals(location.cootType, "gcj02")) {
          lbs = location.getLatLng().getLatitude() + "," + location.getLatLng().getLongitude();
        } else {
          GcjLatLng latLng = new WgsLatLng(location.getLatLng().getLatitude(), location.getLatLng().getLongitude()).toGcj();
          lbs = latLng.getLatitude() + "," + latLng.getLongitude();
        }
      }
      String id = DeviceUtils.getUniqueDeviceId();
      // Unix time in seconds, used for both the signature and the timestamp field so the two
      // match.
      long timestamp = System.currentTimeMillis() / 1000;
      // Joins the four values with '-' inside '|' marks. String.format writes a null push client
      // id as "null", e.g. |dev-sec-null-1000|.
      String signSource = String.format("|%s-%s-%s-%s|", id, config.getAppSecret(), pushClientId, timestamp);

      params.put("appKey", config.getAppKey());
      params.put("atvUser", atvUser);
      params.put("brand", Build.BRAND);
      params.put("id", id);
      params.put("ip", getIpv4());
      params.put("ipv6", getIpv6());
      params.put("lbs", lbs);
      params.put("mem", MemInfoReader.getTotalMemory());
      params.put("ml", Build.MODEL);
      params.put("os", "Android");
      params.put("pushClientId", pushClientId);
      params.put("pushClientType", pushClientType);
      params.put("rom", RomUtils.getRomInfo().getName());
      // Only the hash of signSource goes into params; the app secret itself is never put in the
      // map.
      params.put("sign", CryptoUtil.hash(signSource));
      params.put("timestamp", timestamp);
      params.put("ver", getInstance().getAppVersion());
      callback.report(params, emptyCallback);
    }
  }

  /**
   * Static hop the network listener uses to reach scheduleIpCheck on this instance.
   */
  public static void triggerIpCheck(StatsReporter statsReporter) {
    statsReporter.scheduleIpCheck();
  }
}
