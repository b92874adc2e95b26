/*
 * Collects failures instead of stopping at the first one. Each check runs inside runCatching,
 * which adds any Throwable to errors and returns null. verify then goes through
 * MultipleFailureException.assertEmpty, which throws when errors is not empty, so every recorded
 * failure is reported together at the end.
 */
package com.ixdario.fido.client.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.runners.model.MultipleFailureException;

public class FailureCollector extends VerifierRule {

    public List<Throwable> errors= new ArrayList<Throwable>();

    public <T> T runCatching(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Throwable ex) {
            addError(ex);
            return null;
        }
    }

    /**
     * Same as checkLabeledValue with an empty label.
     */
    public <T> void checkValue(T value, Matcher2<T> matcher) {
        checkLabeledValue("", value, matcher);
    }

    @Override
    public void verify() throws Throwable {
        MultipleFailureException.assertEmpty(errors);
    }

    public void addError(Throwable th) {
        errors.add(th);
    }

    /**
     * A failed match is recorded, not thrown, so the caller carries on to its next check.
     */
    public <T> void checkLabeledValue(final String label, final T value, final Matcher2<T> matcher) {
        runCatching(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                MatcherAsserts.assertThat(label, value, matcher);
                return value;
            }
        });
    }
}
