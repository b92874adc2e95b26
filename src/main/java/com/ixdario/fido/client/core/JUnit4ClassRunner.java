/*
 * Runs the test methods of one class. The constructor wraps the class in TestClass, collects its
 * test methods into a list and validates it. That list is the shared state: filter removes
 * entries, onEvent sorts it, and getDescription and runTests walk it in its current order.
 * runWithNotifier hands runTests to a ClassRoadie as the class-level body. runTests creates a
 * fresh instance for each method and runs it through a MethodRoadie.
 */
package com.ixdario.fido.client.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.junit.internal.runners.ClassRoadie;
import org.junit.internal.runners.InitializationError;
import org.junit.internal.runners.MethodRoadie;
import org.junit.runner.Description;
import org.junit.runner.manipulation.NoTestsRemainException;
import org.junit.runner.notification.Failure;

@Deprecated
public class JUnit4ClassRunner extends TestRunnerBase implements Filterable, EventListener {
    /**
     * Filtering and sorting change this list in place, so they must happen before getDescription
     * or a run to take effect.
     */
    public final List<Method> testMethods;
    public TestClass testClass;

    public JUnit4ClassRunner(Class<?> klass) throws InitializationError {
        testClass = new TestClass(klass);
        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own fields are initialised.
        testMethods = computeTestMethods();
        // Validation runs after the method list is built and reports problems by throwing
        // InitializationError.
        validate();
    }

    
    @Override
    public void filter(ClassFilter filter) throws NoTestsRemainException {
        for (Iterator<Method> iter = testMethods.iterator(); iter.hasNext(); ) {
            Method method = iter.next();
            if (!filter.shouldRun(describeChild(method))) {
                iter.remove();
            }
        }
        // Throws only after the removals are done, so the list is already empty when the exception
        // reaches the caller.
        if (testMethods.isEmpty()) {
            throw new NoTestsRemainException();
        }
    }

    
    @Override
    public Description getDescription() {
        Description spec = Description.createSuiteDescription(getName(), getClassAnnotations());
        for (Method method : testMethods) {
            spec.addChild(describeChild(method));
        }
        return spec;
    }

    public void runMethod(Method method, ResultNotifier notifier) {
        Description description = describeChild(method);
        Object test;
        try {
            // Each test method gets its own new instance of the test class.
            test = createTest();
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the reported failure is the exception the
            // constructor itself threw.
            reportFailure(notifier, description, e.getCause());
            return;
        } catch (Exception e) {
            reportFailure(notifier, description, e);
            return;
        }
        TestMethod statement = methodBlock(method);
        new MethodRoadie(test, statement, notifier, description).b();
    }

    public void runTests(final ResultNotifier notifier) {
        for (Method method : testMethods) {
            runMethod(method, notifier);
        }
    }

    public final void reportFailure(ResultNotifier notifier, Description description, Throwable e) {
        // Fires started, failure and finished in that order, so listeners see a complete test even
        // though the method body never ran.
        notifier.fireTestStarted(description);
        notifier.fireTestFailure(new Failure(description, e));
        notifier.fireTestFinished(description);
    }

    public void validate() throws InitializationError {
        ClassValidator classValidator = new ClassValidator(testClass);
        classValidator.checkFirst();
        classValidator.checkSecond();
    }

    @Override
    public void runWithNotifier(ResultNotifier notifier) {
        Runnable runnable = new Runnable() {
            public void run() {
                runTests(notifier);
            }
        };
        new ClassRoadie(notifier, testClass, getDescription(),
                runnable).d();

    }

    
    @Override
    public void onEvent(final DescriptionSorter sorter) {
        // Sorts the methods by comparing their descriptions, so the sorter only ever sees
        // Description objects.
        Collections.sort(testMethods, new Comparator<Method>() {
            public int compare(Method o1, Method o2) {
                return sorter.compare(describeChild(o1), describeChild(o2));
            }
        });
    }

    public Annotation[] getClassAnnotations() {
        return testClass.getJavaClass().getAnnotations();
    }

    public Object createTest() throws Exception {
        // Requires the class's single constructor to take no arguments. Any other signature makes
        // newInstance throw, and runMethod reports that as a test failure.
        return getTestClass().getOnlyConstructor().newInstance();
    }

    public String getName() {
        return getTestClass().getName();
    }

    public TestClass getTestClass() {
        return testClass;
    }

    public List<Method> computeTestMethods() {
        return testClass.getTestMethods();
    }

    public Description describeChild(Method method) {
        // Each child description is keyed by the test class, the plain method name and the
        // method's annotations.
        return Description.createTestDescription(getTestClass().getJavaClass(),
                methodName(method), getMethodAnnotations(method));
    }

    public Annotation[] getMethodAnnotations(Method method) {
        return method.getAnnotations();
    }

    public String methodName(Method method) {
        return method.getName();
    }

    public TestMethod methodBlock(Method method) {
        return new TestMethod(method, testClass);
    }


}
