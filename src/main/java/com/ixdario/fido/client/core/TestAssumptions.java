/*
 * Wraps JUnit assumptions: each failed check throws AssumptionViolatedException, which JUnit
 * reports as a skipped test rather than a failure. Matcher-based checks pass the value to lq1.c
 * and throw when it returns false, while the boolean checks with a message throw directly.
 */
package com.ixdario.fido.client.core;

import java.util.Arrays;

import org.junit.AssumptionViolatedException;

public class TestAssumptions {
    public static <T> void assumeThat(T actual, lq1<T> matcher) {
        if (!matcher.c(actual)) {
            throw new AssumptionViolatedException(actual, matcher);
        }
    }

    public static <T> void assumeThatWithMessage(String message, T actual,
                                                 lq1<T> matcher) {
        if (!matcher.c(actual)) {
            throw new AssumptionViolatedException(message, actual, matcher);
        }
    }

    public static void assumeFalseWithMessage(String message, boolean condition) {
        // Negates the condition and reuses the message-based true check, so a true condition
        // throws.
        assumeTrueWithMessage(message, !condition);
    }

    public static void assumeFalse(boolean condition) {
        assumeTrue(!condition);
    }

    public static void assumeNoExceptionWithMessage(String message, Throwable throwable) {
        assumeThatWithMessage(message, throwable, s40.L());
    }

    public static void assumeNoException(Throwable throwable) {
        assumeThat(throwable, s40.L());
    }

    public static void assumeNotNull(Object... objects) {
        assumeThat(Arrays.asList(objects), s40.x(s40.J()));
    }

    public static void assumeTrueWithMessage(String message, boolean condition) {
        if (!condition) {
            throw new AssumptionViolatedException(message);
        }
    }

    public static void assumeTrue(boolean condition) {
        // Unlike assumeTrueWithMessage, this goes through the matcher path, so the thrown
        // exception carries the value and the matcher.
        assumeThat(Boolean.valueOf(condition), s40.F((Boolean) true));
    }
}
