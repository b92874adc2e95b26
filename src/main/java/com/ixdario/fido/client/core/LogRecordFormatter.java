/*
 * Returns the context level's name, or an empty string when the context or level is null, and
 * always reports ready.
 */
package com.ixdario.fido.client.core;

public class LogRecordFormatter implements ScriptProvider {
    @Override
    public String buildScript(ValueContext context) {
        if (context != null) {
            com.tencent.tbs.logger.e level = context.level;
            if (level != null) {
                return level.name();
            }
        }
        return "";
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
