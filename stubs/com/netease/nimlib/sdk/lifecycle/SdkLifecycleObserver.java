// Stand-in for the NetEase IM SDK (not served): events of the SDK's own start.
package com.netease.nimlib.sdk.lifecycle;

import com.netease.nimlib.sdk.Observer;

public interface SdkLifecycleObserver {
    void observeMainProcessInitCompleteResult(Observer<Boolean> observer, boolean register);
}
