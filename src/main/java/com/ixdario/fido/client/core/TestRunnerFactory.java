/*
 * Builds a test runner for a component, failing with JUnit's InitializationError.
 */
package com.ixdario.fido.client.core;

import org.junit.runners.model.InitializationError;

public interface TestRunnerFactory {
    TestRunnerBase createRunner(TestComponent component) throws InitializationError;
}
