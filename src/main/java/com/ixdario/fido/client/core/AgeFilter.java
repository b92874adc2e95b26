package com.ixdario.fido.client.core;

import java.io.File;

/**
 * Decides whether a cached file is old enough to go.
 */
public interface AgeFilter {
    boolean accept(File file);
}
