/*
 * Stores the method name from the Description given to n; getMethodName returns null until n has
 * run.
 */
package com.ixdario.fido.client.core;

import org.junit.runner.Description;

public class TestNameRecorder extends rc3 {
    public String methodName;

    @Override
    public void n(Description description) {
        this.methodName = description.getMethodName();
    }

    public String getMethodName() {
        return this.methodName;
    }
}
