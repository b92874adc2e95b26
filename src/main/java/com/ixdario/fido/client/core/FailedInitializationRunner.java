/*
 * Stands in for a test class that could not be set up and turns each cause of that setup failure
 * into its own failed test. The constructor flattens the thrown error into a cause list once.
 * getDescription builds a suite with one child per cause. runWithNotifier reports each cause as a
 * started, failed and finished test named initializationError on the test class.
 */
package com.ixdario.fido.client.core;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.InitializationError;

public class FailedInitializationRunner extends TestRunnerBase {
    public final List<Throwable> causes;
    public final Class<?> testClass;

    public FailedInitializationRunner(Class<?> testClass, Throwable e) {
        if (testClass == null) {
            throw new NullPointerException("Test class cannot be null");
        }
        this.testClass = testClass;
        this.causes = this.flattenCauses(e);
    }

    @Override
    public void runWithNotifier(Notifier notifier) {
        Iterator<Throwable> causeIterator = this.causes.iterator();

        while(causeIterator.hasNext()) {
            Throwable t = causeIterator.next();
            this.reportFailure(t, notifier);
        }

    }

    /**
     * Unwraps InvocationTargetException recursively to its cause and takes the cause list from
     * either InitializationError type. Any other throwable becomes a one-element list holding e.
     */
    public final List<Throwable> flattenCauses(Throwable e) {
        if (e instanceof InvocationTargetException) {
            return this.flattenCauses(e.getCause());
        } else if (e instanceof InitializationError) {
            return ((InitializationError)e).getCauses();
        } else {
            return e instanceof org.junit.internal.runners.InitializationError ? ((org.junit.internal.runners.InitializationError)e).getCauses() : Arrays.asList(new Throwable[]{e});
        }
    }

    public final void reportFailure(Throwable t, Notifier notifier) {
        Description description = this.describeError(t);
        notifier.fireTestStarted(description);
        notifier.fireTestFailure(new Failure(description, t));
        notifier.fireTestFinished(description);
    }

    @Override
    public Description getDescription() {
        Description description = Description.createSuiteDescription(this.testClass);
        Iterator<Throwable> causeIterator = this.causes.iterator();

        while(causeIterator.hasNext()) {
            Throwable cause = causeIterator.next();
            description.addChild(this.describeError(cause));
        }

        return description;
    }

    /**
     * Ignores t, so every cause gets the same description, and two causes give two identical
     * children.
     */
    public final Description describeError(Throwable t) {
        return Description.createTestDescription(this.testClass, "initializationError");
    }
}
