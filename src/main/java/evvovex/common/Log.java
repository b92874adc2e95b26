/*
 * Wraps android.util.Log so that every logging call depends on one static flag. While the flag is
 * false, each method skips the system log and returns 0, or an empty string for the stack-trace
 * helper. startLog and stopLog set the flag for the whole process, so callers need no checks of
 * their own. Logging stays off until startLog has run.
 */
package evvovex.common;

public class Log
{
    /**
     * Read by every method and false when the class loads, so nothing reaches the system log until
     * startLog is called.
     */
    private static boolean StartLog = false;
    
    public static int d(String tag, String msg)
    {
        if (StartLog)
        {
            return android.util.Log.d(tag, msg);
        }
        else
        {
            // 0 matches a write of no bytes, since android.util.Log returns the number of bytes
            // written.
            return 0;
        }
    }
    
    public static int d(String tag, String msg, Throwable tr)
    {
        if (StartLog)
        {
            return android.util.Log.d(tag, msg, tr);
        }
        else
        {
            return 0;
        }
    }
    
    public static int e(String tag, String msg)
    {
        if (StartLog)
        {
            return android.util.Log.e(tag, msg);
        }
        else
        {
            return 0;
        }
    }
    
    // The throwable is passed on to the system log.
    public static int e(String tag, String msg, Throwable tr)
    {
        if (StartLog)
        {
            // When logging is off, tr is not recorded anywhere, so the exception leaves no trace
            // in the log.
            return android.util.Log.e(tag, msg, tr);
        }
        else
        {
            return 0;
        }
    }
    
    /**
     * Get the stack trace.
     */
    public static String getStackTraceString(Throwable tr)
    {
        if (StartLog)
        {
            // When logging is off, returns an empty string instead of the trace, so callers that
            // append the result to a message still get valid text.
            return android.util.Log.getStackTraceString(tr);
        }
        else
        {
            return "";
        }
        
    }
    
    public static int i(String tag, String msg)
    {
        if (StartLog)
        {
            return android.util.Log.i(tag, msg);
        }
        else
        {
            return 0;
        }
    }
    
    public static int i(String tag, String msg, Throwable tr)
    {
        if (StartLog)
        {
            return android.util.Log.i(tag, msg, tr);
        }
        else
        {
            return 0;
        }
    }
    
    /**
     * Low-level logging call.
     * 
     * @param priority
     *            The priority/type of this log message
     * @param tag
     *            Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg
     *            The message you would like logged.
     */
    public static int println(int priority, String tag, String msg)
    {
        if (StartLog)
        {
            // priority passes through unchanged, for example android.util.Log.ERROR, and selects
            // the level directly.
            return android.util.Log.println(priority, tag, msg);
        }
        else
        {
            return 0;
        }
        
    }
    
    public static int v(String tag, String msg)
    {
        if (StartLog)
        {
            return android.util.Log.v(tag, msg);
        }
        else
        {
            return 0;
        }
    }
    
    public static int v(String tag, String msg, Throwable tr)
    {
        if (StartLog)
        {
            return android.util.Log.v(tag, msg, tr);
        }
        else
        {
            return 0;
        }
    }
    
    public static int w(String tag, String msg)
    {
        if (StartLog)
        {
            return android.util.Log.w(tag, msg);
        }
        else
        {
            return 0;
        }
    }
    
    public static int w(String tag, String msg, Throwable tr)
    {
        if (StartLog)
        {
            return android.util.Log.w(tag, msg, tr);
        }
        else
        {
            return 0;
        }
    }
    
    public static int w(String tag, Throwable tr)
    {
        if (StartLog)
        {
            return android.util.Log.w(tag, tr);
        }
        else
        {
            return 0;
        }
    }
    
    public static int wtf(String tag, String msg)
    {
        if (StartLog)
        {
            // Unlike the other levels, android.util.Log.wtf may do more than write a line,
            // depending on system settings.
            return android.util.Log.wtf(tag, msg);
        }
        else
        {
            return 0;
        }
    }
    
    public static int wtf(String tag, String msg, Throwable tr)
    {
        if (StartLog)
        {
            return android.util.Log.wtf(tag, msg, tr);
        }
        else
        {
            return 0;
        }
    }
    
    public static int wtf(String tag, Throwable tr)
    {
        if (StartLog)
        {
            return android.util.Log.wtf(tag, tr);
        }
        else
        {
            return 0;
        }
    }
    
    public static void startLog()
    {
        // Takes effect on the next call to any method; messages sent while logging was off are not
        // kept.
        StartLog = true;
    }
    
    public static void stopLog()
    {
        // Later calls return 0 again without touching the system log.
        StartLog = false;
    }
}
