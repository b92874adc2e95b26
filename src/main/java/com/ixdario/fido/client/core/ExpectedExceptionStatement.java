/*
 * Wraps another ThrowingTask and passes only when that task throws the expected type or a subtype
 * of it.
 */
package com.ixdario.fido.client.core;

import org.junit.internal.AssumptionViolatedException;

public class ExpectedExceptionStatement extends ThrowingTask {
    public final ThrowingTask next ;
    public final Class<? extends Throwable> targetThrowable ;

    public ExpectedExceptionStatement(ThrowingTask statement,
                                      Class<? extends Throwable> expected) {
        this.next = statement;
        this.targetThrowable = expected;
    }

    @Override
    public void execute() throws Exception {
        boolean checkSuccess = true ;
        try {
            next.execute();
        } catch (AssumptionViolatedException e) {
            // Assumption failures are rethrown unchanged instead of being checked against the
            // expected type.
            throw e;
        } catch (Throwable e) {
            checkSuccess = false ;
            // A throwable of another type is wrapped, with the original kept as the cause. For
            // example, expecting IOException but getting IllegalStateException gives "Unexpected
            // exception, expected<java.io.IOException> but was<java.lang.IllegalStateException>".
            if (!targetThrowable.isAssignableFrom(e.getClass())){
                final String message = "Unexpected exception, expected<"
                        + targetThrowable.getName() + "> but was<"
                        + e.getClass().getName() + ">";
                throw new Exception(message, e);
            }
        }
        // If checkSuccess is still true here, the task finished without throwing, and that counts
        // as a failure.
        if (checkSuccess) {
            throw new AssertionError("Expected exception: " + targetThrowable.getName());
        }
    }
}
