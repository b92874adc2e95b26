/*
 * Abstract runner that runs tests with a notifier, reports a JUnit Description and counts tests
 * from that description.
 */
package com.ixdario.fido.client.core;

import org.junit.runner.Description;

/**
 * TestRunner抽象类
 */

public abstract class TestRunnerBase implements DescriptionProvider {
    public abstract void runWithNotifier(TestRunNotifier notifier);

    @Override
    public abstract Description getDescription();

    public int countTests() {
        // testCount counts the leaf tests under the description.
        return getDescription().testCount();
    }
}
