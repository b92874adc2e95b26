// Stand-in for the vendor document-reader engine (not served): its event callback (id, two values).
package com.ixdario.fido.client.core;

public interface FileReaderCallback {
    void onEvent(Integer id, Object param1, Object param2);
}
