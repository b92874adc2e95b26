// Stand-in for the picture selector's result listener (library absent, not served): the picked files, or a cancel.
package com.ixdario.fido.client.core;

import java.util.List;

public interface MediaResultCallback<T> {
    void onResult(List<T> result);

    default void onCancel() {
    }
}
