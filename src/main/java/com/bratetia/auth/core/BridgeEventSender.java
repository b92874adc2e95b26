/*
 * Pushes native events into the web page by building a JavaScript call to the page's bridge object
 * and passing the script text to the jsExecutor callback. The constructor caches the source host
 * and resolves the bridge object name once from the host config. sendEvent does nothing when no
 * executor was given, and it logs any failure instead of throwing.
 */
package com.bratetia.auth.core;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class BridgeEventSender implements EventSender {

    private final String host;
    private final String bridgeName;

    private final StringCallback2 jsExecutor;

    public BridgeEventSender(BridgeSource source, StringCallback2 jsExecutor) {
        this.host = source.sourceHost();
        this.jsExecutor = jsExecutor;
        BridgeConfig config = HostConfigRegistry.getInstance().getHostConfig(source);
        this.bridgeName = config.bridgeObjectName;
    }

    public void sendEvent(@Nullable String eventId, @Nullable Object data) {
        if (this.jsExecutor != null) {
            try {
                // A null payload becomes the empty JSON object text {}; otherwise the host config
                // picks a converter for the value, and its output is placed into the script
                // unquoted, so it must already be a valid JavaScript expression.
                String dataStr = data == null ? new JSONObject().toString() : HostConfigRegistry.ConfigHolder.getInstance().getHostConfig(this.host).findValueConverter(data).convert(data);
                // The id is JSON-quoted, so a null id is sent as the string "null"; with bridge
                // name B the script reads if(window.B) {window.B.__fire("id", {...});}, doing
                // nothing when the page has no such object.
                String script = String.format("if(window.%s) {window.%s.__fire(%s, %s);}", this.bridgeName, this.bridgeName, JSONObject.quote(String.valueOf(eventId)), dataStr);
                this.jsExecutor.onComplete(script);
            } catch (Exception e) {
                AuthUtils.logInfo("BridgeSourceEventSender", "send event error " + e.getMessage());
            }
        }
    }
}
