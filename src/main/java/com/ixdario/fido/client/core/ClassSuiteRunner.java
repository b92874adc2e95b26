/*
 * Stands for a whole test class as one suite that never executes anything: running it only reports
 * the class's suite description as ignored to the notifier.
 */
package com.ixdario.fido.client.core;

import org.junit.runner.Description;

public class ClassSuiteRunner extends TestSuite {

    public final Class<?> testClass;
    public ClassSuiteRunner(Class<?> testClass) {
        this.testClass = testClass;
    }

    @Override
    public void run(TestNotifier notifier) {
        notifier.fireTestIgnored(getDescription());
    }

    @Override
    public Description getDescription() {
        return Description.createSuiteDescription(testClass);
    }
}
