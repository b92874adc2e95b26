// Stand-in for the electronic social-security card SDK (native vendor SDK, not served): keeps its service URL, opens nothing.
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;

import essclib.pingan.ai.request.biap.Biap;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

/**
 * The card service's own pages cannot run on this host, so startSdk opens nothing and no result
 * comes back; the page's call stays open until the user leaves it.
 */
public final class EsscSDK {

    private static final EsscSDK INSTANCE = new EsscSDK();

    private EsscSDK() {
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public static void init(Application application, String url) {
        Biap.getInstance().setServiceUrl(url);
    }

    public void startSdk(Activity activity, String url, ESSCCallBack callBack) {
    }

    public void closeSDK() {
    }
}
