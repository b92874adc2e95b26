/*
 * Writes leveled log lines to one file under a configurable directory, doing the file work on a
 * single background thread. Each public xLog method returns early when logging is switched off or
 * logLevel is below its own level, strips tabs and line breaks, and queues the text through
 * writeLog. setLogPath, setLogLevel and setLogSwitch change the shared static state those methods
 * read. The queued task timestamps the line, deletes the file when it would grow past the size
 * limit, creates the directory and file as needed, and appends UTF-8 bytes. LogThreadFactory names
 * and configures the worker thread.
 */
package com.huawei;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HMEALogUtil {
    public static final String TSDK_LOG_FILE_NAME = "hmea_android.log";
    
    /**
     * A message of level L is written only when logLevel is at least L, so with logLevel 2 errors,
     * warnings and info pass and debug is dropped.
     */
    public static final int TSDK_DEBUG_LOG_LEVEL = 3;
    
    public static final int TSDK_ERROR_LOG_LEVEL = 0;
    
    public static final int TSDK_INFO_LOG_LEVEL = 2;
    
    public static final int TSDK_WARN_LOG_LEVEL = 1;
    
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; when an append would pass this, the file is deleted
     * first.
     */
    private static final int LOG_FILE_SIZE = 1024 * 1024 * 5;
    
    private static final String TSDK_LOG_ERROR = "[ERROR]";
    
    private static final String TSDK_LOG_DEBUG = "[DEBUG]";
    
    private static final String TSDK_LOG_INFO = "[INFO]";
    
    private static final String TSDK_LOG_WARNING = "[WARNING]";
    
    private static final String TAG = "hme-audio";
    
    private static final String C_LOG_PATH_FOLDER_NAME = "hmea";
    
    /**
     * One thread runs the queued writes in submission order, so appends from different callers
     * never interleave within the file.
     */
    private static final ExecutorService EXECUTOR_SERVICE =
        Executors.newSingleThreadExecutor(new LogThreadFactory("log"));
    
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    
    /**
     * Starts at debug, so all four levels are written until setLogLevel lowers it.
     */
    private static int logLevel = TSDK_DEBUG_LOG_LEVEL;
    
    /**
     * A relative placeholder directory used until setLogPath supplies a base path.
     */
    private static String logPath = "TsdkLogUtil";
    
    private static boolean isOpenLog = true;
    
    public static void dLog(String tag, String log) {
        if (!isOpenLog) {
            return;
        }
        if (logLevel < TSDK_DEBUG_LOG_LEVEL) {
            return;
        }
        log = replaceSpecialchar(log);
        tag = replaceSpecialchar(tag);
        String logInfo = tag + ":" + log;
        writeLog(TSDK_LOG_DEBUG + "[" + log + "]");
    }
    
    public static void eLog(String tag, String log) {
        if (!isOpenLog) {
            return;
        }
        // Error is level 0, so this check skips only when logLevel is negative.
        if (logLevel < TSDK_ERROR_LOG_LEVEL) {
            return;
        }
        log = replaceSpecialchar(log);
        tag = replaceSpecialchar(tag);
        String logInfo = tag + ":" + log;
        writeLog(TSDK_LOG_ERROR + "[" + log + "]");
    }
    
    public static void iLog(String tag, String log) {
        if (!isOpenLog) {
            return;
        }
        if (logLevel < TSDK_INFO_LOG_LEVEL) {
            return;
        }
        log = replaceSpecialchar(log);
        tag = replaceSpecialchar(tag);
        String logInfo = tag + ":" + log;
        writeLog(TSDK_LOG_INFO + "[" + log + "]");
    }
    
    /**
     * Removes every tab, carriage return and newline so each entry stays on one line, e.g.
     * "a\tb\nc" becomes "abc"; null or empty input is returned unchanged.
     */
    private static String replaceSpecialchar(String str) {
        if (!TextUtils.isEmpty(str)) {
            Pattern pattern = Pattern.compile("\t|\r|\n");
            Matcher matcher = pattern.matcher(str);
            return matcher.replaceAll("");
        }
        return str;
    }
    
    public static void wLog(String tag, String log) {
        if (!isOpenLog) {
            return;
        }
        if (logLevel < TSDK_WARN_LOG_LEVEL) {
            return;
        }
        log = replaceSpecialchar(log);
        tag = replaceSpecialchar(tag);
        String logInfo = tag + ":" + log;
        writeLog(TSDK_LOG_WARNING + "[" + log + "]");
    }
    
    private static void writeLog(final String logText) {
        // Checked on the caller's thread at submit time; when external storage is not mounted the
        // message is dropped without being queued.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                String message;
                String timeFormat = "[%s-08:00]";
                SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT, Locale.US);
                // The time is formatted in GMT-08:00 and the literal suffix "-08:00" is added,
                // giving "[yyyy-MM-dd HH:mm:ss.SSS-08:00]" before the text.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-08:00"));
                String time = dateFormat.format(new Date());
                message = String.format(Locale.ROOT, timeFormat, time) + logText + System.lineSeparator();
                File logFile = new File(logPath + File.separator + TSDK_LOG_FILE_NAME);
                // Adds the file's byte length to the character count of logText, not of the
                // timestamped message; e.g. 5,242,870 bytes plus 20 characters gives 5,242,890,
                // above the limit, so the old file is removed and this line starts a new one.
                if (logFile.length() + logText.length() > LOG_FILE_SIZE) {
                    boolean isDeleted = logFile.delete();
                    if (!isDeleted) {
                        String name = logFile.getName();
                    }
                }
                // Creating the directory here, on every write, lets the first write after
                // setLogPath succeed without a separate setup call.
                File logDir = new File(logPath);
                if (!logDir.exists()) {
                    boolean createDirectory = logDir.mkdirs();
                    String pathName= logDir.getName();
                    String dir = "mkdirs:" + pathName + " result:" + createDirectory;
                }
                File tFile = new File(logPath + File.separator + TSDK_LOG_FILE_NAME);
                // Creation failures are ignored here; if the stream below then cannot open the
                // file, the line is dropped.
                if (!tFile.exists()) {
                    try {
                        boolean isFileCreated = tFile.createNewFile();
                        String createFile = "createNewFile:" + tFile.getName() + " result:" + isFileCreated;
                    } catch (IOException ex) {
                        String exception = ex.getMessage();
                    }
                }
                // Opens in append mode and closes the stream after each line through
                // try-with-resources; any write failure drops the line.
                try (FileOutputStream fos = new FileOutputStream(tFile, true)) {
                    fos.write(message.getBytes(StandardCharsets.UTF_8));
                } catch (FileNotFoundException e) {
                    return;
                } catch (IOException e2) {
                    return;
                }
            }
        });
    }
    
    private HMEALogUtil() {
    }
    
    public static String getLogPath() {
        return logPath;
    }
    
    public static void setLogLevel(int logLevel) {
        HMEALogUtil.logLevel = logLevel;
    }
    
    public static void setLogPath(String sdCardPath) {
        // The hmea folder is always appended, so a base of /x gives /x/hmea.
        logPath = sdCardPath + File.separator + C_LOG_PATH_FOLDER_NAME;
    }
    
    public static void setLogSwitch(boolean openLog) {
        isOpenLog = openLog;
    }
    
    /**
     * The inherited AtomicLong value serves as the per-factory thread counter, while POOL_NUMBER
     * counts factories across the process.
     */
    public static final class LogThreadFactory extends AtomicLong implements ThreadFactory {
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        
        private final ThreadGroup group;
        
        private final String namePrefix;
        
        public LogThreadFactory(String namePrefix) {
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null) ? securityManager.getThreadGroup()
                : Thread.currentThread().getThreadGroup();
            // The first factory made with "log" gets "log-pool-1-thread-open-sdk", and its threads
            // are named with 0, 1 and so on appended.
            this.namePrefix = namePrefix + "-pool-" + POOL_NUMBER.getAndIncrement() + "-thread-open-sdk";
        }
        
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread =
                new Thread(group, runnable, namePrefix + getAndIncrement(), 0) {
                @Override
                public void run() {
                    super.run();
                }
            };
            
            // Threads inherit daemon status from their creator; forcing false keeps the daemon
            // setting of the creating thread from carrying over to the worker.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            
            // These error lines are queued on the same executor, which starts a replacement worker
            // from this factory after the failed one ends.
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    eLog("LogThreadFactory", "newThread threw uncaught throwable thread:" + t.getName());
                    eLog("LogThreadFactory", "newThread threw uncaught throwable:" + e.getMessage());
                }
            });
            
            return thread;
        }
    }
}
