// Stand-in for the HUAWEI terminal SDK's call manager (the SDK is not served): calls by id, speaker volume and audio route.
package com.huawei.ecterminalsdk.models.call;

import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.models.TsdkEngine;

import java.util.HashMap;
import java.util.Map;

public class TsdkCallManager {
    private final Map<Integer, TsdkCall> callMap = new HashMap<>();
    private int speakVolume = 60;
    private TsdkMobileAuidoRoute audioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT;

    public TsdkCall getCallByCallId(int callId) {
        return callMap.get(callId);
    }

    public void putCallMap(TsdkCall call) {
        callMap.put(call.getCallInfo().getCallId(), call);
    }

    public void removeCallMap(TsdkCall call) {
        callMap.remove(call.getCallInfo().getCallId());
    }

    /** Volume 0..100; values outside are refused. */
    public int setSpeakVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return -1;
        }
        speakVolume = volume;
        return 0;
    }

    public int getSpeakVolume() {
        return speakVolume;
    }

    /** Sets the route and reports it to each live call's listener. */
    public int setMobileAudioRoute(TsdkMobileAuidoRoute route) {
        if (route == null) {
            return -1;
        }
        audioRoute = route;
        for (TsdkCall call : callMap.values()) {
            TsdkEngine.get().post(notify -> notify.onEvtCallRouteChange(call, route.getIndex()));
        }
        return 0;
    }

    public TsdkMobileAuidoRoute getMobileAudioRoute() {
        return audioRoute;
    }
}
