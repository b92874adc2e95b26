/*
 * Holds one lazily created module per process. The first getInstance runs the native initialize
 * step, and later calls return the same object. freeInstance drops the reference and runs the
 * native finalize step, so the next getInstance initializes again. getStatus and getVersion query
 * native state directly and read no instance fields.
 */
package net.belrerix.pki.mkey;

/**
 * These codes are compared with BelrerixDeviceInfo.getStatus in MKGeneralDeviceFactory: 5 triggers
 * init, and 1 and 9 are errors.
 */
public class MKeyModule {
	/** 未运行 */
	public static final int STATUS_NOT_RUN = 1;

	/** 初始化中 */
	public static final int STATUS_INITIALIZING = 2;

	/** 自检中 */
	public static final int STATUS_SELFTEST = 3;

	/** 设备就绪 */
	public static final int STATUS_READY = 4;

	/** 设备未初始化 */
	public static final int STATUS_DEVICE_UNINITIALIZED = 5;

	/** 等待管理员审批 */
	public static final int STATUS_APPROVAL = 6;

	/** 等待管理员输入 */
	public static final int STATUS_SUPERVISOR = 7;

	/** 等待USBKey输入 */
	public static final int STATUS_CSP_INPUTTING = 8;

	/** 系统错误 */
	public static final int STATUS_ERROR = 9;
	
	/**
	 * Both accessors read and write this under the class lock.
	 */
	private static MKeyModule instance = null;
	
    static {
        System.loadLibrary("MKeyTransfer");
        System.loadLibrary("BelrerixMobileCryptoModule");
        System.loadLibrary("BelrerixJMKeyModule");
    }
	
	private static native void nativeInitialize();

	private static native void nativeFinalize();

	private static native int nativeGetState();

	private static native String nativeGetVersion();

	/**
	 * If the native initialize step throws, the assignment in getInstance never happens, so the
	 * next call tries again.
	 */
	private MKeyModule()
			throws MKeyException {
		nativeInitialize();
	}
	
	public static synchronized MKeyModule getInstance() 
			throws MKeyException {
		if (null == instance) {
			instance = new MKeyModule();
		}
		return instance;
	}
	
	/**
	 * Objects already handed out stay usable from Java after this; their methods still call the
	 * static natives.
	 */
	public static synchronized void freeInstance() {
		instance = null;
		nativeFinalize();
	}

	/**
	 * The result is meant to be compared with the STATUS_ constants above; for example, 4 means
	 * ready.
	 */
	public int getStatus()
			throws MKeyException {
		return nativeGetState();
	}

	public String getVersion()
			throws MKeyException {
		return nativeGetVersion();
	}
}
