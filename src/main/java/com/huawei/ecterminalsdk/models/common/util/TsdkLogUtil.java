/*
 * Writes leveled log lines to one file under logPath, with the disk work done on a single
 * background thread so callers do not wait on I/O. Each public log method checks the switch and
 * level at call time, strips whitespace from the message, adds a level prefix and hands the text
 * to writeLog. writeLog drops the line when external storage is not mounted; otherwise its queued
 * task adds a timestamp, deletes the file once it would pass 5 MB, recreates the folder and file,
 * and appends the UTF-8 bytes. setLogPath, setLogLevel and setLogSwitch change static state that
 * later calls and queued writes read.
 */
package com.huawei.ecterminalsdk.models.common.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类-日志打印
 *
 * 文件超过5M时删除重建,文件名为opensdk_android.log
 *
 */
public final class TsdkLogUtil {
    /**
     * A message passes when logLevel is at least its own level; with logLevel 1 (warn), error and
     * warn lines are written while info and debug lines are dropped.
     */
    public static final int TSDK_ERROR_LOG_LEVEL = 0;

    public static final int TSDK_WARN_LOG_LEVEL = 1;

    public static final int TSDK_INFO_LOG_LEVEL = 2;

    public static final int TSDK_DEBUG_LOG_LEVEL = 3;

    private static final String C_LOG_PATH_FOLDER_NAME = "opensdk";

    public static final String TSDK_LOG_FILE_NAME = "opensdk_android.log";

    private static final String TSDK_LOG_ERROR = "[ERROR]";

    private static final String TSDK_LOG_WARNING = "[WARNING]";

    private static final String TSDK_LOG_INFO = "[INFO]";

    private static final String TSDK_LOG_DEBUG = "[DEBUG]";

    private static final String TAG = "TsdkLogUtil";

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the size at which the file is deleted and restarted.
     */
    private static final int LOG_FILE_SIZE = 5 * 1024 * 1024;

    /**
     * One worker runs the queued writes in submission order, so appended lines never interleave
     * and log calls return before the disk write.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadExecutor(new LogThreadFactory(
            "log"));

    // 是否打印日志
    private static boolean isOpenLog = true;

    // 当前日志打印的级别
    private static int logLevel = TSDK_DEBUG_LOG_LEVEL;

    /**
     * Starts as the relative name "TsdkLogUtil" until setLogPath replaces it.
     */
    private static String logPath = TAG;

    /**
     * dLog 打印debug日志
     *
     * @param tag 日志标签
     * @param logInfo 日志内容
     */
    public static void dLog(String tag, String logInfo) {
        if (isOpenLog && logLevel >= TSDK_DEBUG_LOG_LEVEL) {
            String msg = replaceSpecialchar(logInfo);
            tag = replaceSpecialchar(tag);
            tag += ":" + msg;
            // The written body is the level prefix plus the bracketed message; a message "a b"
            // becomes "[DEBUG][ab]".
            writeLog(TSDK_LOG_DEBUG + "[" + msg + "]");
        }
    }

    /**
     * eLog打印error日志
     *
     * @param tag 日志标签
     * @param logInfo 日志内容
     */
    public static void eLog(String tag, String logInfo) {
        // Passes at any level of 0 or above, so error lines are stopped only by the switch or a
        // negative level.
        if (isOpenLog && logLevel >= TSDK_ERROR_LOG_LEVEL) {
            String msg = replaceSpecialchar(logInfo);
            tag = replaceSpecialchar(tag);
            tag += ":" + msg;
            writeLog(TSDK_LOG_ERROR + "[" + msg + "]");
        }
    }

    /**
     * iLog打印info日志
     *
     * @param tag 日志标签
     * @param logInfo 日志内容
     */
    public static void iLog(String tag, String logInfo) {
        if (isOpenLog && logLevel >= TSDK_INFO_LOG_LEVEL) {
            String msg = replaceSpecialchar(logInfo);
            tag = replaceSpecialchar(tag);
            tag += ":" + msg;
            writeLog(TSDK_LOG_INFO + "[" + msg + "]");
        }
    }

    /**
     * 去除回车换行符
     *
     * @param logInfo logInfo
     * @return String
     */
    private static String replaceSpecialchar(String logInfo) {
        // Null or empty input comes back unchanged, so a null message is written as
        // "[LEVEL][null]".
        if (TextUtils.isEmpty(logInfo)) {
            return logInfo;
        }
        // Removes every whitespace character, spaces included, so "join conf 12\n" becomes
        // "joinconf12" and each entry stays on one line.
        Pattern pa = Pattern.compile("\\s*|\t|\r|\n");
        Matcher matcher = pa.matcher(logInfo);
        return matcher.replaceAll("");
    }

    public static String getLogPath() {
        return logPath;
    }

    /**
     * wLog打印warn日志
     *
     * @param tag 日志标签
     * @param logInfo 日志内容
     */
    public static void wLog(String tag, String logInfo) {
        if (isOpenLog && logLevel >= TSDK_WARN_LOG_LEVEL) {
            String msg = replaceSpecialchar(logInfo);
            tag = replaceSpecialchar(tag);
            tag += ":" + msg;
            writeLog(TSDK_LOG_WARNING + "[" + msg + "]");
        }
    }

    /**
     * writeLog写文件操作
     *
     * @param logInfo 日志内容
     */
    private static void writeLog(final String logInfo) {
        // When external storage is not mounted, the message is discarded before it is queued.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                // The time is taken when the worker runs, not when the log call was made, and the
                // "-08:00" suffix is fixed text rather than the device's zone.
                String info = String.format("[%s-08:00]", new SimpleDateFormat(FORMAT, Locale.US).format(new Date()))
                        + logInfo + System.lineSeparator();
                File logFile = new File(logPath + File.separator + TSDK_LOG_FILE_NAME);
                // Adds the message's character count (timestamp excluded) to the file size; e.g. a
                // 5,242,870-byte file plus a 20-character message exceeds 5,242,880, so the file
                // is deleted and this line starts a new one. If the delete fails, appending
                // continues on the old file.
                if (logFile.length() + logInfo.length() > LOG_FILE_SIZE) {
                    boolean isSuccess = logFile.delete();
                    if (!isSuccess) {
                        new StringBuilder().append("delete failed:").append(logFile.getName()).toString();
                    }
                }

                // Creates the folder when absent, such as after a new path was set, before the
                // file is opened.
                File logDir = new File(logPath);
                if (!logDir.exists()) {
                    boolean isMake = logDir.mkdirs();
                    new StringBuilder().append("mkdirs:").append(logDir.getName()).append(" result:").append(isMake)
                            .toString();
                }
                logFile = new File(logPath + File.separator + TSDK_LOG_FILE_NAME);
                // If createNewFile throws, the append below is still tried.
                if (!logFile.exists()) {
                    try {
                        boolean isCreate = logFile.createNewFile();
                        new StringBuilder().append("createNewFile:").append(logFile.getName()).append(" result:")
                                .append(isCreate).toString();
                    } catch (IOException e) {
                        // 创建失败时仍尝试以追加方式打开文件
                    }
                }
                // Opens in append mode and closes after each line; if the write throws, that line
                // is lost and nothing is reported.
                try (FileOutputStream fileOutputStream = new FileOutputStream(logFile, true)) {
                    fileOutputStream.write(info.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /**
     * 日志路径
     *
     * @param path 初始路径
     */
    public static void setLogPath(String path) {
        // Adds the opensdk folder: path "X" gives folder "X/opensdk" and file
        // "X/opensdk/opensdk_android.log", used by every write that has not run yet.
        logPath = path + File.separator + C_LOG_PATH_FOLDER_NAME;
    }

    /**
     * 日志级别
     *
     * @param level 级别
     */
    public static void setLogLevel(int level) {
        // Any int is stored without a range check and compared as is by each log method.
        TsdkLogUtil.logLevel = level;
    }

    /**
     * 日志开关
     *
     * @param logSwitch 开关
     */
    public static void setLogSwitch(boolean logSwitch) {
        isOpenLog = logSwitch;
    }

    private TsdkLogUtil() {
    }

    /**
     * Uses its own AtomicLong value as this factory's thread counter, so thread names end in 0, 1,
     * 2 and so on.
     */
    public static final class LogThreadFactory extends AtomicLong implements ThreadFactory {
        /**
         * Shared by all factories, so each new factory takes the next pool number, starting at 1.
         */
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

        private final ThreadGroup group;

        private final String namePrefix;

        /**
         * 参数构造
         *
         * @param logger 参数1
         */
        public LogThreadFactory(String logger) {
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread()
                    .getThreadGroup();
            // For the first factory built with "log" this gives "log-pool-1-thread-open-sdk", and
            // its first thread adds 0 to that.
            namePrefix = logger + "-pool-" + POOL_NUMBER.getAndIncrement() + "-thread-open-sdk";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // The final 0 is the stack size argument, which asks for the platform default.
            Thread thread = new Thread(group, runnable, namePrefix + getAndIncrement(), 0) {
                @Override
                public void run() {
                    super.run();
                }
            };
            // A new thread inherits daemon status from its creator; this forces it to be
            // non-daemon.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            // Uncaught failures are reported through eLog, which queues the two lines on this same
            // log executor.
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    TsdkLogUtil.eLog("LogThreadFactory", "newThread threw uncaught throwable thread:" + thread.getName());
                    TsdkLogUtil.eLog("LogThreadFactory", "newThread threw uncaught throwable:" + throwable.getMessage());
                }
            });
            return thread;
        }
    }
}
