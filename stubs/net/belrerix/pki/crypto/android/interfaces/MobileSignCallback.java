// Stand-in for the BELRERIX PKI SDK (not served): results of mobile-sign server calls (status 1 = success).
package net.belrerix.pki.crypto.android.interfaces;

import net.belrerix.pki.crypto.android.constant.MobileSignBusinessModel;
import net.belrerix.pki.crypto.android.constant.MobileSignBusinessParamModel;

public interface MobileSignCallback {
    void onInitComplete(int status, String msg, MobileSignBusinessParamModel model);

    void onUploadDataComplete(int status, String msg);

    void onAuthComplete(int status, String msg);

    void onDealBusinessComplete(int status, String msg);

    void onPollingComplete(int status, String msg, MobileSignBusinessParamModel model, MobileSignBusinessModel businessModel);
}
