// Stand-in for the UnionPay SDK (not served). A billing service is not rebuilt: a started payment ends at once,
// unpaid, with pay_result "cancel" delivered to the calling activity's onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {}

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return startSEPay(activity, spId, sysProvider, orderInfo, mode, null);
    }

    public static int startSEPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode,
                                 String seType) {
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return 0;
    }
}
