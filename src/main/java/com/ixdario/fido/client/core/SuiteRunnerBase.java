/*
 * Base for a JUnit-style suite runner over children of type T. The constructor validates the test
 * class and fails with all collected errors at once. Children load lazily from initChildren and
 * can later be replaced by filter or sort under a shared lock. run wraps the children block with
 * class rules and marker-annotated methods, then passes each child through the current scheduler.
 * Subclasses describe and run single children.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.junit.internal.AssumptionViolatedException;
import org.junit.runner.Description;
import org.junit.runner.manipulation.NoTestsRemainException;
import org.junit.runner.notification.StoppedByUserException;
import org.junit.runners.model.InitializationError;

public abstract class SuiteRunnerBase<T> extends TestSuite implements FilterableRunner, EventListener {
    /**
     * Holds the class-level checks applied by validatePluginAnnotations; Arrays.asList makes this
     * list fixed-size.
     */
    public static final List<ClassValidator> defaultValidators = Arrays.asList(
            new AnnotationsChecker(),
            new PublicClassChecker());
    public final TestClassInfo testClass;
    /**
     * Guards the lazy load and every replacement of children in filter and sort.
     */
    public final Object lock = new Object();
    /**
     * Null until the first getChildren call. It is volatile so the double-checked load and later
     * replacements are visible across threads. Every assignment stores an unmodifiable view.
     */
    public volatile Collection<T> children = null;
    /**
     * The default runs each child immediately on the calling thread, in order, and does nothing
     * when finished.
     */
    public volatile ChildScheduler scheduler = new ChildScheduler() {
        @Override
        public void schedule(Runnable childStatement) {
            childStatement.run();
        }

        @Override
        public void finished() { }
    };

    public SuiteRunnerBase(Class<?> klass) throws InitializationError {
        // createTestClass is overridable and runs from the constructor, so an override sees
        // subclass fields that are not yet initialized.
        testClass = createTestClass(klass);
        validateOrThrow();
    }

    public TestClassInfo createTestClass(Class<?> klass) {
        return new TestClassInfo(klass);
    }
    public final TestClassInfo getTestClass() {
        return testClass;
    }

    /**
     * Each step appends its problems to the same errors list.
     */
    public void validate(List<Throwable> errors) {
        validateAnnotated(ClassMarker.class, true, errors);
        validateAnnotated(MethodMarker.class, true, errors);
        validateClassRules(errors);
        validatePluginAnnotations(errors);
    }

    public final void validateClassRules(List<Throwable> errors) {
        org.junit.internal.runners.rules.a_2.d.i(getTestClass(), errors);
        org.junit.internal.runners.rules.a_2.f.i(getTestClass(), errors);
    }

    /**
     * Calls validate on every method carrying the given annotation, passing requireAnnotation
     * through unchanged.
     */
    public void validateAnnotated(
            Class<? extends Annotation> expectedAnnotation,
            boolean requireAnnotation,
            List<Throwable> errors) {

        TestClassInfo testClass = getTestClass();
        for (AnnotatedMethod marker : testClass.getAnnotatedMethods(expectedAnnotation)) {
            marker.validate(requireAnnotation, errors);
        }
    }

    public ThrowingTask withBeforeClasses(ThrowingTask statement) {
        TestClassInfo testRunnerClass = getTestClass();
        List<AnnotatedMethod> befores = testRunnerClass.getAnnotatedMethods(MethodMarker.class);
        // Wraps only when MethodMarker-annotated methods exist; otherwise the statement is
        // returned unchanged.
        return befores.isEmpty() ? statement : new RunAfterStatement(statement, befores, null);
    }

    public ThrowingTask withAfterClasses(ThrowingTask statement) {
        TestClassInfo testRunnerClass = getTestClass();
        List<AnnotatedMethod> afters = testRunnerClass.getAnnotatedMethods(ClassMarker.class);
        // Follows the same pattern for ClassMarker-annotated methods.
        return afters.isEmpty() ? statement : new RunBeforeStatement(statement, afters, null);
    }

    public final ThrowingTask withClassRules(ThrowingTask statement) {
        List<StatementRule> classRules = getClassRules();
        // The rules get the suite description, which is rebuilt from the current children on each
        // call.
        return classRules.isEmpty() ? statement : new RunRulesStatement(statement, classRules, getDescription());
    }

    public List<StatementRule> getClassRules() {
        TestClassInfo testClass = getTestClass();
        // Method values come first, then field values are appended. Both are read with a null
        // target object.
        List<StatementRule> result = testClass.getAnnotatedMethodValues(null, FieldOrMethodMarker.class, StatementRule.class);
        result.addAll(testClass.getAnnotatedFieldValues(null, FieldOrMethodMarker.class, StatementRule.class));
        return result;
    }

    public final void validatePluginAnnotations(List<Throwable> errors) {
        // Skipped when no Java class backs the test class.
        if (getTestClass().getJavaClass() != null) {
            for (ClassValidator plugin : defaultValidators) {
                errors.addAll(plugin.validateTestClass(getTestClass()));
            }
        }
    }
    @Override
    public void run(TestNotifier notifier) {
        // Failures here are reported against the whole suite's description rather than any child.
        ChildNotifier l = new ChildNotifier(notifier, getDescription());
        try {
            ThrowingTask statement = classBlock(notifier);
            statement.execute();
        } catch (AssumptionViolatedException e) {
            l.addFailedAssumption(e);
        } catch (StoppedByUserException e) {
            throw e;
        } catch (Throwable e) {
            l.addFailure(e);
        }
    }

    public ThrowingTask classBlock(final TestNotifier notifier) {
        ThrowingTask statement = childrenBlock(notifier);
        // When all children are ignored, class rules and marker wrappers are skipped and only the
        // children block runs. Otherwise class rules sit outermost, then MethodMarker methods,
        // then ClassMarker methods around the children.
        if (!areAllIgnored()) {
            statement = withClassRules(withBeforeClasses(withAfterClasses(statement)));
        }
        return statement;
    }

    /**
     * An empty child list counts as all ignored. With the default isIgnored, any child makes this
     * false.
     */
    public final boolean areAllIgnored() {
        Collection<T> children = getChildren();
        for (T each : children) {
            if (!isIgnored(each)) {
                return false;
            }
        }
        return true;
    }

    public boolean isIgnored(T child) {
        return false;
    }

    public ThrowingTask childrenBlock(final TestNotifier notifier) {
        return new ThrowingTask() {
            @Override
            public void execute() {
                runChildren(notifier);
            }
        };
    }

    public final void runChildren(TestNotifier notifier) {
        // The scheduler is read once, so setScheduler during a run does not switch schedulers
        // mid-loop. finished goes to the same scheduler that received the children.
        final ChildScheduler currentScheduler = scheduler;
        try {
            for (final T each : getChildren()) {
                currentScheduler.schedule(new Runnable() {
                    public void run() {
                        runChild(each, notifier);
                    }
                });
            }
        } finally {
            // Runs even if scheduling throws, so the scheduler is always told the loop has ended.
            currentScheduler.finished();
        }
    }

    /** 执行单个子项，并通知开始、失败与结束 */
    public final void runLeaf(ThrowingTask statement, Description description, TestNotifier notifier) {
        ChildNotifier eachNotifier = new ChildNotifier(notifier, description);
        // Started fires before execution and finished fires in finally, so every started child is
        // also finished. Assumption failures are reported separately from other failures.
        eachNotifier.fireTestStarted();
        try {
            statement.execute();
        } catch (AssumptionViolatedException e) {
            eachNotifier.addFailedAssumption(e);
        } catch (Throwable e) {
            eachNotifier.addFailure(e);
        } finally {
            eachNotifier.fireTestFinished();
        }
    }

    public abstract Description describeChild(T child);
    public abstract void runChild(T child, TestNotifier notifier);

    /**
     * Works on a copy, dropping children the filter rejects or whose own filtering leaves nothing.
     * For example, with children A and B where only A passes, the result is [A]. The result
     * replaces children even when empty, and NoTestsRemainException is thrown after that.
     */
    public void filter(ClassFilter filter) throws NoTestsRemainException {
        synchronized (lock) {
            List<T> filteredChildren = new ArrayList<>(getChildren());
            for (Iterator<T> iter = filteredChildren.iterator(); iter.hasNext(); ) {
                T each = iter.next();
                if (shouldRun(filter, each)) {
                    try {
                        filter.apply(each);
                    } catch (NoTestsRemainException e) {
                        iter.remove();
                    }
                } else {
                    iter.remove();
                }
            }
            children = Collections.unmodifiableCollection(filteredChildren);
            if (children.isEmpty()) {
                throw new NoTestsRemainException();
            }
        }
    }

    public void sort(DescriptionSorter sorter) {
        synchronized (lock) {
            // Each child is handed to the sorter first, then the copy is ordered by comparing
            // child descriptions.
            for (T each : getChildren()) {
                sorter.apply(each);
            }
            List<T> sortedChildren = new ArrayList<>(getChildren());
            Collections.sort(sortedChildren, childComparator(sorter));
            children = Collections.unmodifiableCollection(sortedChildren);
        }
    }
    /**
     * Built fresh on each call, listing the children in their current order.
     */
    public Description getDescription() {
        Description description = Description.createSuiteDescription(getName(),
                getClassAnnotations());
        for (T child : getChildren()) {
            description.addChild(describeChild(child));
        }
        return description;
    }

    public abstract List<T> initChildren();

    public final Collection<T> getChildren() {
        // The unlocked check skips the lock once loaded. The second check inside the lock stops
        // two threads from both calling initChildren.
        if (children == null) {
            synchronized (lock) {
                if (children == null) {
                    children = Collections.unmodifiableCollection(initChildren()); // 获取所有测试方法，抽象方法，由具体的子类返回
                }
            }
        }
        return children;
    }

    public String getName() {
        return testClass.getName();
    }

    public Annotation[] getClassAnnotations() {
        return testClass.getAnnotations();
    }

    public final boolean shouldRun(ClassFilter filter, T each) {
        return filter.shouldRun(describeChild(each)); // 判断每个方法是不是要执行
    }

    /**
     * describeChild is called for both children on every comparison.
     */
    public final Comparator<? super T> childComparator(final DescriptionSorter sorter) {
        return new Comparator<T>() {
            public int compare(T o1, T o2) {
                return sorter.compare(describeChild(o1), describeChild(o2));
            }
        };
    }

    /**
     * Sets the scheduler used to run children.
     */
    public void setScheduler(ChildScheduler scheduler) {
        // Takes effect at the next runChildren call.
        this.scheduler = scheduler;
    }

    /**
     * Collects every validation error first, then throws one InitializationError carrying all of
     * them.
     */
    public final void validateOrThrow() throws InitializationError {
        List<Throwable> errors = new ArrayList<>();
        validate(errors);
        if (!errors.isEmpty()) {
            throw new InitializationError(errors);
        }
    }
}
