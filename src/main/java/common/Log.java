package common;

/**
 * Wrapper over android.util.Log that writes nothing until startLog() is called. The flag is
 * static, so it applies to the whole process.
 */
public class Log {
	/**
	 * Off by default, and separate from the flag in evvovex.common.Log, so enabling one leaves
	 * the other silent.
	 */
	private static boolean StartLog = false;
	
    public static int d(String tag, String msg) {
    	if(StartLog){
    		return android.util.Log.d(tag, msg);
    	}
    	else {
			// While disabled, every level returns 0 in place of the byte count android.util.Log
			// would return.
			return 0;
		}
    }

    public static int d(String tag, String msg, Throwable tr) {
    	if(StartLog){
    		return android.util.Log.d(tag, msg, tr);
    	}
    	else {
			return 0;
		}
    }

    public static int e(String tag, String msg) {
    	if(StartLog){
    		return android.util.Log.e(tag, msg);
    	}
    	else {
			return 0;
		}
    }

    // The throwable is passed on to the system log.
    public static int e(String tag, String msg, Throwable tr) {
    	if(StartLog){
    		return android.util.Log.e(tag, msg, tr);
    	}
    	else {
			return 0;
		}
    }

   
    /**
     * Get the stack trace.
     */
    public static String getStackTraceString(Throwable tr) {
    	if(StartLog){
    		 return android.util.Log.getStackTraceString(tr);
    	}
    	else {
			// An empty string rather than null when disabled, so callers can append it without a
			// null check.
			return "";
		}
       
    }

    public static int i(String tag, String msg) {
    	if(StartLog){
    		return android.util.Log.i(tag, msg);
    	}
    	else {
			return 0;
		}
    }

    public static int i(String tag, String msg, Throwable tr) {
    	if(StartLog){
    		  return android.util.Log.i(tag,msg, tr);
    	}
    	else {
			return 0;
		}
    }

    /**
     * Low-level logging call.
     * @param priority The priority/type of this log message
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int println(int priority, String tag, String msg) {
    	if(StartLog){
    		 return android.util.Log.println(priority, tag, msg);
    	}
    	else {
			return 0;
		}
       
    }

    public static int v(String tag, String msg) {
    	if(StartLog){
    		return android.util.Log.v(tag, msg);
    	}
    	else {
			return 0;
		}
    }

    public static int v(String tag, String msg, Throwable tr) {
    	if(StartLog){
    		return android.util.Log.v(tag, msg, tr);
    	}
    	else {
			return 0;
		}
    }

    public static int w(String tag, String msg) {
    	if(StartLog){
    		return android.util.Log.w(tag, msg);
    	}
    	else {
			return 0;
		}
    }

    public static int w(String tag, String msg, Throwable tr) {
    	if(StartLog){
    		return android.util.Log.w(tag, msg, tr);
    	}
    	else {
			return 0;
		}
    }

    public static int w(String tag, Throwable tr) {
    	if(StartLog){
    		return android.util.Log.w(tag, tr);
    	}
    	else {
			return 0;
		}
    }

    public static int wtf(String tag, String msg) {
    	if(StartLog){
    		return android.util.Log.wtf(tag, msg);
    	}
    	else {
			return 0;
		}
    }

    public static int wtf(String tag, String msg, Throwable tr) {
    	if(StartLog){
    		  return android.util.Log.wtf(tag, msg, tr);
    	}
    	else {
			return 0;
		}
    }


    public static int wtf(String tag, Throwable tr) {
    	if(StartLog){
    		return android.util.Log.wtf(tag, tr);
    	}
    	else {
			return 0;
		}
    }

    
	/**
	 * Turns on every level at once, with no per-tag or per-level filter. stopLog() turns them all
	 * off again.
	 */
	public static void startLog(){
		StartLog = true;
	}
	
	public static void stopLog(){
		StartLog = false;
	}
}
