package com.ixdario.fido.client.core;

import java.util.Map;

/**
 * A request builder that takes key-value parameters.
 */
public interface ParamsBuilder<T> {
    T params(Map<String, String> params);

    T addParams(String key, String value);
}
