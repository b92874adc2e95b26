package com.ixdario.fido.client.core;

import java.util.Comparator;

import org.junit.runner.Description;

/**
 * Test request wrapper that sorts the delegate's runner using a comparator.
 */
public class SortingRunner extends TestRequest {
    public final TestRequest delegate;
    public final Comparator<Description> comparator;

    /**
     * Constructs a SortingRunner with a delegate request and comparator.
     *
     * @param delegate The underlying test request to delegate to
     * @param comparator The comparator used for sorting test descriptions
     */
    public SortingRunner(TestRequest delegate, Comparator<Description> comparator) {
        this.delegate = delegate;
        this.comparator = comparator;
    }

    /**
     * Builds the delegate's runner and sorts it using the comparator.
     *
     * @return The sorted test runner
     */
    @Override
    public TestRunnerBase buildSuite() {
        // The delegate builds the runner, and it is sorted in place before being returned, so
        // callers always receive it already ordered.
        TestRunnerBase suite = delegate.buildSuite();
        new DescriptionSorter(comparator).sort(suite);
        return suite;
    }
}
