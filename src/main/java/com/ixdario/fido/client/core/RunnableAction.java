package com.ixdario.fido.client.core;

/**
 * {@code RunnableAction} is an interface with a single {@code execute} method that is similar to
 * {@code java.lang.Runnable} but can throw exceptions.
 **/
public interface RunnableAction {

    /**
     * Executes the action.
     *
     * @throws Throwable any error raised by the action.
     */
    void execute() throws Throwable;
}
