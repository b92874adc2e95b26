// Stand-in for the HUAWEI terminal SDK's JSON bridge to its native engine (the SDK is not served): commands go to TsdkEngine.
package com.huawei.ecterminalsdk.models;

import com.google.gson.Gson;

public class AdaptJsonInterface {
    private static final AdaptJsonInterface INS = new AdaptJsonInterface();
    private final Gson gson = new Gson();

    public static AdaptJsonInterface getIns() {
        return INS;
    }

    public Gson getIfGson() {
        return gson;
    }

    public TsdkEngine getIfService() {
        return TsdkEngine.get();
    }
}
