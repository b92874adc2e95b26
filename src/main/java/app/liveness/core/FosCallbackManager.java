/*
 * Singleton, held in a nested holder class, that forwards a liveness result to the registered
 * FosManager. notifyResult encodes the first image, passes the code, message, signature and that
 * string to the manager, and then clears the manager. So each registration receives at most one
 * result, and setManager must be called again before the next one.
 */
package app.liveness.core;

import android.text.TextUtils;
import android.util.Base64;

import com.belnenix.lib.FosManager;
import com.belnenix.lib.util.AWLogger;

import java.util.List;

public class FosCallbackManager {
    public int state = 2;
    public FosManager manager;

    public FosCallbackManager() {
    }

    public static class InstanceHolder {
        public static final FosCallbackManager INSTANCE = new FosCallbackManager();

        public static FosCallbackManager getInstance() {
            return INSTANCE;
        }
    }

    public static FosCallbackManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void notifyResult(int code, String msg, String signature, List<byte[]> bytes) {
        // Stays empty when there is no image or no signature.
        String result = "";
        // A payload is sent only with a non-empty signature and at least one image, and only the first
        // image is encoded.
        if (bytes != null && bytes.size() > 0 && !TextUtils.isEmpty(signature)) {
            result = Base64.encodeToString(bytes.get(0), Base64.DEFAULT);
            // Base64.DEFAULT inserts line breaks; this removes them along with any other
            // whitespace or asterisks.
            result = result.replaceAll("[\\s*\t\n\r]", "");
        }
        // Without a manager, the result is dropped, but release still runs.
        if (manager != null) {
            manager.callback(code, msg, signature, result);
        }
        release();
    }

    public void setManager(FosManager manager) {
        this.manager = manager;
    }

    public void release() {
        AWLogger.d("manager release");
        manager = null;
    }
}
