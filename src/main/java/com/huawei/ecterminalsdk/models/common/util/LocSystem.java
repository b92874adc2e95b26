/*
 * Loads native libraries at most once per name by checking and recording each name in one static
 * list before calling the runtime. load joins UrlPath and the name into a file path for
 * System.load, while loadLibrary passes the bare name to System.loadLibrary.
 */
package com.huawei.ecterminalsdk.models.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * eSDK LocSystem 任意加载动态库 unload不可用
 *
 */
public class LocSystem {
    /**
     * Prepended verbatim to names given to load, so it must end with its own separator;
     * loadLibrary ignores it.
     */
    public static String UrlPath = "";

    private static final String TAG = LocSystem.class.getSimpleName();

    private static List<String> loadedLibraryList = new ArrayList<>();

    /**
     * 加载链接库
     *
     * @param libNames libNames
     */
    public static void load(String libNames) {
        // The name is recorded before the runtime load, so if that load throws, later calls with
        // the same name do nothing.
        if (!loadedLibraryList.contains(libNames)) {
            loadedLibraryList.add(libNames);
            String libPath = UrlPath + libNames;
            TsdkLogUtil.iLog(TAG, "libNames :" + libPath);
            System.load(libPath);
        }
    }

    public static void loadLibrary(String libNames) {
        if (!loadedLibraryList.contains(libNames)) {
            loadedLibraryList.add(libNames);
            TsdkLogUtil.iLog(TAG, "libName :" + libNames);
            System.loadLibrary(libNames);
        }
    }

    private LocSystem() {
    }
}
