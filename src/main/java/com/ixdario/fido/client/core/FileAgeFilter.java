/*
 * Accepts files last modified longer ago than maxAgeMillis and rejects null files.
 */
package com.ixdario.fido.client.core;

import java.io.File;

public class FileAgeFilter implements AgeFilter {

    public long maxAgeMillis;

    public FileAgeFilter(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override public boolean accept(File file) {
        // The test is strictly greater: with a 60000 limit, a file 60000 ms old is rejected and
        // one 60001 ms old is accepted.
        return file != null && (System.currentTimeMillis() - file.lastModified()) > maxAgeMillis;

    }
}
