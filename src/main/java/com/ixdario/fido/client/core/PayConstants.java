/*
 * Collects integer codes and mode-name strings as interface constants, and declares a component
 * contract. The component exposes a ResourceLoader and a ViewHost, dispatches calls by an integer
 * method, answers getValue by int key, reports onResult and onError, and is torn down with
 * destroy. A ResourceLoader reports a status and loads a path for a Context. A ViewHost is
 * initialised, attached into a FrameLayout with a Bundle, shown, resized and destroyed.
 */
package com.ixdario.fido.client.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public interface PayConstants {

    int CODE_5009 = 5009;
    int CODE_7000 = 7000;

    int CODE_5010 = 5010;
    /**
     * Derived values: CODE_7001 = 7000 + 1, CODE_7002 = 1 + 7000 + 1 = 7002, CODE_7003 = 1 + 7000
     * + 2 = 7003, CODE_7004 = 2 + 7000 + 2 = 7004, so the four follow CODE_7000 one after another.
     */
    int CODE_7001 = CODE_7000 + 0x1;
    int CODE_5011 = 5011;
    int CODE_7002 = 0x1 + CODE_7000 + 0x1;
    int CODE_5012 = 5012;
    int CODE_7003 = 0x1 + CODE_7000 + 0x2;
    int CODE_5013 = 5013;
    int CODE_7004 = 0x2 + CODE_7000 + 0x2;

    int CODE_5014 = 5014;
    int CODE_0 = 0x0;

    int CODE_5015 = 5015;

    /**
     * Evaluates to 1, the same value as CODE_1 below, so code comparing these constants cannot
     * tell the two apart.
     */
    int CODE_1_ALT = 0x0 + 0x1;

    int CODE_5016 = 5016;
    int CODE_1000 = 1000;

    int CODE_5017 = 5017;
    int CODE_1001 = CODE_1000 + 0x1;

    int CODE_5018 = 5018;
    int CODE_1002 = CODE_1000 + 0x2;

    int CODE_5019 = 5019;
    int CODE_1003 = CODE_1000 + 0x3;

    String BUILDIN_ONLY_MODE = "buildinOnly";

    int CODE_5020 = 5020;
    int CODE_1004 = CODE_1000 + 0x4;

    String BUILDIN_FIRST_MODE = "buildinFirst";

    int CODE_5021 = 5021;
    /**
     * These are hex offsets from CODE_1000: 0x64 is 100, giving 1100, and 0x65 is 101, giving
     * 1101.
     */
    int CODE_1100 = CODE_1000 + 0x64;

    String BUILDIN_ASSETS_ONLY_MODE = "buildinAssetsOnly";

    int CODE_5022 = 5022;
    int CODE_1101 = CODE_1000 + 0x65;

    String BUILDIN_ASSETS_FIRST_MODE = "buildinAssetsFirst";

    int CODE_5023 = 5023;
    int CODE_1 = 0x0 + 0x1;

    String LOCAL_ONLY_MODE = "localOnly";

    int CODE_5024 = 5024;
    int CODE_3 = 0x2 + 0x1;

    String LOCAL_FIRST_MODE = "localFirst";

    int CODE_5025 = 5025;
    /**
     * Hex literals: 0x10000000 = 268435456, 0xC = 12, 0x1000000 = 16777216, 0x2000000 = 33554432,
     * 0x100000 = 1048576 and 0x133 = 307.
     */
    int CODE_268435456 = 0x10000000;

    int CODE_12 = 0xC;

    int CODE_5026 = 5026;
    int CODE_16777216 = 0x1000000;

    int CODE_5027 = 5027;
    int CODE_33554432 = 0x2000000;

    int CODE_5028 = 5028;
    int CODE_1048576 = 0x100000;

    int CODE_307 = 0x133;

    int CODE_5029 = 5029;
    int CODE_5030 = 5030;
    int CODE_5031 = 5031;
    int CODE_5032 = 5032;
    int CODE_5033 = 5033;
    int CODE_5035 = 5035;
    /**
     * 0x7 + 0xC is 7 + 12 = 19.
     */
    int CODE_19 = 0x7 + 0xC;

    int CODE_3000 = 3000;
    int CODE_5036 = 5036;

    int CODE_3001 = 3001;
    int CODE_5037 = 5037;

    int CODE_3002 = 3002;
    int CODE_5038 = 5038;

    int CODE_3003 = 3003;
    int CODE_5039 = 5039;


    int CODE_3004 = 3004;
    int CODE_5040 = 5040;

    int CODE_3005 = 3005;
    int CODE_5041 = 5041;

    int CODE_3006 = 3006;
    int CODE_5042 = 5042;

    int CODE_3007 = 3007;
    int CODE_5045 = 5045;

    int CODE_3008 = 3008;
    int CODE_5046 = 5046;

    int CODE_3009 = 3009;
    int CODE_5047 = 5047;

    int CODE_3010 = 3010;
    int CODE_5048 = 5048;

    int CODE_3011 = 3011;
    int CODE_5049 = 5049;

    int CODE_3012 = 3012;
    int CODE_5050 = 5050;

    int CODE_3013 = 3013;
    int CODE_5060 = 5060;

    int CODE_3014 = 3014;
    int CODE_5061 = 5061;

    int CODE_3015 = 3015;
    int CODE_5062 = 5062;

    int CODE_5070 = 5070;
    int CODE_5063 = 5063;

    int CODE_5000 = 5000;
    int CODE_5080 = 5080;

    int CODE_5071 = 5071;
    int CODE_5001 = 5001;

    int CODE_5072 = 5072;
    int CODE_5081 = 5081;

    /**
     * CODE_5002 = 5000 + 2, CODE_5073 = 3 + 5070 + 0 = 5073 and CODE_5003 = 3 + 5000 = 5003, so
     * each matches its name.
     */
    int CODE_5002 = CODE_5000 + 0x2;
    int CODE_5073 = 0x3 + CODE_5070 + 0x0;

    int CODE_5003 = 0x3 + CODE_5000;
    int CODE_5082 = 5082;

    int CODE_5004 = 5004;
    int CODE_5083 = 5083;

    int CODE_5005 = 5005;
    int CODE_5006 = 5006;
    int CODE_5008 = 5008;

    int CODE_6001 = 6001;

    ResourceLoader getLoader();
    /**
     * The method argument is a boxed Integer, so callers can pass null where a primitive int would
     * not allow it.
     */
    void dispatch(Integer method, Object args, Object ctx);
    ViewHost getViewHost();
    Object getValue(int key);
    void destroy();
    void onResult(Object result);
    void onError(Object error);

    interface ResourceLoader {
        int getStatus(Context ctx);
        int load(Context ctx, String path);
        void destroy();
    }

     interface ViewHost {
        boolean init(Context ctx);
        void show();
        void resize(Integer width, Integer height);
        void destroy();
        int attach(Context ctx, Bundle params, FrameLayout container, View view);
    }
}
