/*
 * Holds a JUnit Result and prints it as text through TextResultPrinter. The static helpers run a
 * request or a class with TestCore and wrap the result, while the list constructor rebuilds a
 * Result from failures via FailureReplay.
 */
package com.ixdario.fido.client.core;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * 测试结果的简要打印。
 */
public class TestRunSummary {
    public Result result;

    public TestRunSummary(List<Failure> failures) {
        this(new FailureReplay(failures).replay());
    }

    @Override
    public String toString() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PrintStream writer = new PrintStream(stream);
        TextResultPrinter printer = new TextResultPrinter(writer);
        printer.printResult(result);
        // Uses the platform default charset for both the PrintStream and toString.
        return stream.toString();
    }

    public int failureCount() {
        return result.getFailures().size();
    }


    public TestRunSummary(Result result) {
        this.result = result;
    }

    public static TestRunSummary runRequest(TestRequest request) {
        return new TestRunSummary(new TestCore().run(request));
    }

    public static TestRunSummary runClass(Class<?> testClass) {
        return runRequest(TestRequest.forClass(testClass));
    }
}
