package com.ixdario.fido.client.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collections;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runners.model.InitializationError;

public class SuiteRunner extends SuiteRunnerBase<TestRunnerBase> {
    /**
     * Builds a suite with no suite class and no child classes. Here InitializationError is not
     * expected, so it is rethrown unchecked.
     */
    public static TestRunnerBase emptySuite() {
        try {
            return new SuiteRunner((Class<?>) null, new Class<?>[0]);
        } catch (InitializationError e) {
            throw new RuntimeException("This shouldn't be possible");
        }
    }

    /**
     * Returns the classes listed in the {@code @SuiteClasses} annotation, or throws an
     * {@link InitializationError} explaining that the given class is unannotated.
     *
     * @throws InitializationError if {@code klass} does not have {@code @SuiteClasses} annotation
     */
    public static Class<?>[] readSuiteClasses(Class<?> klass) throws InitializationError {
        // @Inherited means a subclass of an annotated class also finds its parent's SuiteClasses
        // list.
        SuiteClasses annotation = klass.getAnnotation(SuiteClasses.class);
        if (annotation == null) {
            throw new InitializationError(String.format(
                    "class '%s' must have a SuiteClasses annotation", klass.getName()));
        }
        return annotation.value();
    }

    /**
     * Builds the suite of {@link TestRunnerBase} children from the classes listed in the
     * {@code @SuiteClasses} annotation of {@code klass}, using the given builder.
     */
    public SuiteRunner(Class<?> klass, RunnerBuilder builder) throws InitializationError {
        // readSuiteClasses runs before any delegation, so an unannotated class fails here with
        // InitializationError.
        this(builder, klass, readSuiteClasses(klass));
    }

    /**
     * Builds the suite with the default runner builder.
     */
    public SuiteRunner(Class<?> klass, Class<?>[] suiteClasses) throws InitializationError {
        this(new DefaultRunnerBuilder(true), klass, suiteClasses);
    }

    /**
     * Builds the suite from the given classes without a suite class.
     */
    public SuiteRunner(RunnerBuilder builder, Class<?>[] classes) throws InitializationError {
        // There is no suite class here, so null is passed both to the builder and to the base
        // constructor.
        this(null, builder.createRunners(null, classes));
    }

    public SuiteRunner(RunnerBuilder builder, Class<?> klass, Class<?>[] suiteClasses)
            throws InitializationError {
        // The builder turns each listed class into a child runner. These become the suite's
        // children in the same order.
        this(klass, builder.createRunners(klass, suiteClasses));
    }

    /**
     * Called by this class and subclasses once the classes making up the suite have been
     * determined
     */
    public SuiteRunner(Class<?> klass, List<TestRunnerBase> children) throws InitializationError {
        super(klass);

        // This is an unmodifiable view, not a copy. Changes made later to the passed list still
        // show through getChildren until a filter or sort replaces the children with a copy.
        this.children2 = Collections.unmodifiableList(children);
    }

    @Override
    public Description describeChild(TestRunnerBase child) {
        // A child's description and run are both delegated to that child runner.
        return child.getDescription();
    }

    @Override
    public void runChild(TestRunnerBase child, TestNotifier notifier) {
        child.runWithNotifier(notifier);
    }

    @Override
    public List<TestRunnerBase> initChildren() {
        return children2;
    }

    public final List<TestRunnerBase> children2;

    /**
     * Lists the classes that make up the suite.
     */
    @Inherited
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface SuiteClasses {
        /**
         * @return the classes to be run
         */
        Class<?>[] value();
    }
}
