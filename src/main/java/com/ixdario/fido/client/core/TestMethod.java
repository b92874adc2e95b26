/*
 * Wraps a reflected JUnit test method, reading the expected exception and timeout from its @Test
 * annotation and looking up before and after methods through its TestClass.
 */
package com.ixdario.fido.client.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;

/**
 * 封装一个测试方法，并读取其 {@link Test} 注解信息。
 */
@Deprecated
public class TestMethod {

    public TestClass testClass;
    public final Method method;

    public TestMethod(Method method, TestClass testClass) {
        this.method = method;
        this.testClass = testClass;
    }

    public Class<? extends Throwable> getExpectedException() {
        Test annotation = this.method.getAnnotation(Test.class);
        // Test.None is JUnit's marker for no expected exception, so it maps to null.
        if (annotation != null && annotation.expected() != Test.None.class)
            return annotation.expected();
        else
            return null;
    }

    public long getTimeout() {
        Test annotation = this.method.getAnnotation(Test.class);
        // A method without @Test gets 0, the value JUnit's timeout also uses for no limit.
        return annotation == null ? 0 : annotation.timeout();
    }

    public boolean isExpectingException() {
        return getExpectedException() != null;
    }

    public List<Method> getBeforeMethods() {
        return testClass.getAnnotatedMethods(BeforeAnnotation.class);
    }

    public List<Method> getAfterMethods() {
        return testClass.getAnnotatedMethods(AfterAnnotation.class);
    }

    public void invokeExplosively(final Object target)
            throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        // Invokes with no arguments, so the method must take none; exceptions it throws arrive
        // wrapped in InvocationTargetException.
        this.method.invoke(target);
    }

    public boolean isIgnored() {
        return method.getAnnotation(IgnoreAnnotation.class) != null;
    }

    /**
     * Call only when isExpectingException is true, since getExpectedException returns null
     * otherwise.
     */
    public boolean isUnexpected(Throwable exception) {
        return !getExpectedException().isAssignableFrom(exception.getClass());
    }

}
