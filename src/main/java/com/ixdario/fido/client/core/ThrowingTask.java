/*
 * A unit of work whose execute may throw any Throwable, checked or not.
 */
package com.ixdario.fido.client.core;

/**
 * 可抛出异常的任务
 */
public abstract class ThrowingTask {
    public abstract void execute() throws Throwable;
}
