// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.support;

import android.content.Intent;

import com.bratetia.library.router.impl.RouterRequest;

/** Builds the Intent of a route whose target is a createIntent(RouterRequest) method. */
public interface CustomerIntentCall {
    Intent get(RouterRequest request) throws Exception;
}
