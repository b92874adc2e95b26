/*
 * Runs the wrapped task, then invokes every after method on the target even when the task or an
 * earlier after method throws, collecting each throwable. JUnit's
 * MultipleFailureException.assertEmpty then does nothing for no errors, rethrows a single error as
 * is, and wraps several errors in one MultipleFailureException.
 */
package com.ixdario.fido.client.core;

import java.util.ArrayList;
import java.util.List;

import org.junit.runners.model.MultipleFailureException;

public class RunAfterStatement extends ThrowingTask {
    public final List<AfterMethod> afters;
    public final ThrowingTask      next;
    public final Object            target;

    public RunAfterStatement(ThrowingTask next, List<AfterMethod> afters, Object target) {
        this.next = next;
        this.afters = afters;
        this.target = target;
    }

    @Override
    public void execute() throws Throwable {
        List<Throwable> errors = new ArrayList<>();
        try {
            next.execute();
        } catch (Throwable e) {
            errors.add(e);
        } finally {
            for (AfterMethod each : afters) {
                try {
                    each.invoke(target);
                } catch (Throwable e) {
                    errors.add(e);
                }
            }
        }
        MultipleFailureException.assertEmpty(errors);
    }
}
