/*
 * Supplies a fixed script string: buildScript ignores its context and returns value, and isReady
 * reports false.
 */
package com.ixdario.fido.client.core;

public class ConstantValue implements ScriptProvider {
    public final String value;

    public ConstantValue(String value) {
        this.value = value;
    }

    @Override
    public String buildScript(ValueContext context) {
        return value;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
