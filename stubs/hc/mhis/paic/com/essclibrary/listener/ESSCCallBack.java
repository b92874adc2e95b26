// Stand-in for the electronic social-security card SDK's result callback (native vendor SDK, not served).
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {
    void onESSCResult(String responseText);
}
