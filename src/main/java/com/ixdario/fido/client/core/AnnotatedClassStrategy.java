/*
 * Returns a ClassSuiteRunner for a class only when it carries IgnoreAnnotation; any other class
 * gets null.
 */
package com.ixdario.fido.client.core;

/**
 * 带有注解的测试类的加载策略
 */
public class AnnotatedClassStrategy extends SuiteStrategy {
    @Override
    public TestSuite createStrategy(Class<?> aClass) {
        if (aClass.getAnnotation(IgnoreAnnotation.class) == null) {
            return null;
        }
        return new ClassSuiteRunner(aClass);
    }
}
