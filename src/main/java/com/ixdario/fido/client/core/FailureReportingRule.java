/*
 * Test rule that wraps a test body so hooks run around it: onStart before the body, onSuccess
 * after a normal return, onFailure before the error is rethrown, and onFinish in every case.
 * Subclasses override the empty hooks they need.
 */
package com.ixdario.fido.client.core;

import org.junit.internal.AssumptionViolatedException;

@Deprecated
public class FailureReportingRule implements MethodRuleBase {

    @Override
    public ThrowingTask apply(
            final ThrowingTask base, final TestMethodInfo method,
            final Object target) {
        return new ThrowingTask() {
            @Override
            public void execute() throws Throwable {
                onStart(method);

                try {
                    base.execute();
                    onSuccess(method);
                } catch (AssumptionViolatedException assumption) {
                    throw assumption;
                } catch (Throwable error) {
                    onFailure(error, method);
                    throw error;
                } finally {
                    onFinish(method);
                }

            }
        };
    }

    public void onStart(TestMethodInfo method) {}

    public void onFailure(Throwable error, TestMethodInfo method) {}

    public void onSuccess(TestMethodInfo method) {}

    public void onFinish(TestMethodInfo method) {}

}
