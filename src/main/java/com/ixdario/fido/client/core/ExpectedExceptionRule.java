package com.ixdario.fido.client.core;

import org.junit.runner.Description;

/**
 * Test rule that lets a test declare the exception it expects to be thrown. If an exception is
 * expected and the test finishes without throwing, the test fails.
 */

public class ExpectedExceptionRule implements TestRule {
    /**
     * Collects every expectation added during the test; with none, exceptions pass through
     * unchanged.
     */
    public final ExceptionMatcherBuilder collector = new ExceptionMatcherBuilder();
    public String expectedMessage = "Expected test to throw %s";

    /**
     * @return a rule that expects no exception to be thrown
     */
    public static ExpectedExceptionRule none() {
        return new ExpectedExceptionRule();
    }

    @Override
    public ThrowingTask apply(ThrowingTask base, Description description) {
        return new ExpectedExceptionStatement(base);
    }

    /**
     * Specify a predicate that must match the exception that is thrown
     *
     * @param matcher predicate to match against exception.
     */
    public void addMatcher(Matcher2<?> matcher) {
        collector.add(matcher);
    }

    /**
     * Specifies that you expect an exception to be thrown.
     *
     * @param cls the expected type of the exception.
     */
    public void expect(Class<? extends Throwable> cls) {
        addMatcher(Matchers.instanceOf(cls));
    }

    /**
     * Specifies that the cause of the thrown exception must match {@code matcher}
     *
     * @param matcher must match a cause for the test to pass
     */
    public void expectCause(Matcher2<? extends Throwable> matcher) {
        addMatcher(CauseMatcher.hasCause(matcher));
    }

    /**
     * Specifies a matcher that should be satisfied by the Exception's {@code message}
     *
     * @param matcher matcher to apply to exception {@code message}
     */
    public void expectMessageMatcher(Matcher2<String> matcher) {
        addMatcher(MessageMatcher.hasMessage(matcher));
    }

    /**
     * @param substring A value which must be contained within the message of an expected Exception
     */
    public void expectMessage(String substring) {
        expectMessageMatcher(Matchers.containsString(substring));
    }

    public final boolean isExpectedThrown() {
        return collector.expectsThrows();
    }

    /**
     * With no expectation, the throwable is rethrown as is; otherwise it must match the built
     * matcher or the assertion fails.
     */
    public final void handleThrowable(Throwable t) throws Throwable {
        if (!isExpectedThrown()) {
            throw t;
        }
        Assert.assertThat(t, collector.build());
    }

    /**
     * Always fails; it is called only when an exception was expected and none was thrown.
     */
    public final void verify() throws AssertionError {
        Assert.fail(getExpectedMessage());
    }

    public final String getExpectedMessage() {
        // expectedMessage is a format string whose %s receives the matcher description. The
        // default gives "Expected test to throw " followed by that description.
        String expectedDescription = StringDescription.asString(collector.build());
        return String.format(expectedMessage, expectedDescription);
    }

    public class ExpectedExceptionStatement extends ThrowingTask {

        public final ThrowingTask next;

        public ExpectedExceptionStatement(ThrowingTask next) {
            this.next = next;
        }


        @Override
        public void execute() throws Throwable {
            try {
                next.execute();
            } catch (Throwable e) {
                handleThrowable(e);
                return;
            }

            // Reached only when the test body returned normally.
            if (isExpectedThrown()) {
                verify();
            }
        }
    }

    /**
     * Sets the format of the failure message reported when an expected exception was not
     * thrown; {@code %s} receives the description of the expected exception.
     *
     * @param message The message format.
     * @return This rule, for method call composition.
     */
    public ExpectedExceptionRule withMessage(String message) {
        // The message should hold exactly one %s. Without it the description is dropped, and a
        // second %s makes String.format throw MissingFormatArgumentException.
        expectedMessage = message;
        return this;
    }

    /**
     * Has no effect; returns this rule.
     */
    @Deprecated
    public ExpectedExceptionRule asBuilder() {
        return this;
    }

    /**
     * Has no effect; returns this rule.
     */
    @Deprecated
    public ExpectedExceptionRule asBuilderAlt() {
        return this;
    }
}
