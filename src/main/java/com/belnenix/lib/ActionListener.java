package com.belnenix.lib;

import java.util.List;
import java.util.Map;

/**
 * What ActionChecker reports to the screen, on the main thread.
 */
public interface ActionListener {
    void onReady();

    void onStatusChanged(Map<String, Object> status);

    void onCollectedImages(List<byte[]> collectedImages);

    void onFinish(Map<String, Object> result);

    void onEnd();
}
