package com.ixdario.fido.client.core;

import androidx.annotation.RestrictTo;

/**
 * 标记为内部使用的api
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface InternalApi2 {
}
