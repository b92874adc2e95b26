/*
 * A rule that wraps a task with before and after hooks. Both hooks default to doing nothing, and
 * subclasses override the ones they need.
 */
package com.ixdario.fido.client.core;

import org.junit.runner.Description;

public abstract class SuiteStatementRule implements StatementRule {
    public void before() throws Throwable {
    }

    public void after() {
    }

    @Override
    public ThrowingTask apply(final ThrowingTask base, Description description) {
        // description is unused, so every test is wrapped the same way.
        return wrap(base);
    }

    public final ThrowingTask wrap(final ThrowingTask base) {
        return new ThrowingTask() {
            @Override
            public void execute() throws Throwable {
                // before runs outside the try. If it throws, neither base nor after runs. If base
                // throws, after still runs.
                SuiteStatementRule.this.before();
                try {
                    base.execute();
                } finally {
                    SuiteStatementRule.this.after();
                }
            }
        };
    }
}
