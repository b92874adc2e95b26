/*
 * A no-argument action run through invoke.
 */
package com.bratetia.auth.core;

public interface Task {
    void invoke();
}
