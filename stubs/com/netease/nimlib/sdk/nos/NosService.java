// Stand-in for the NetEase IM SDK (not served): the file store behind attachment links.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;

public interface NosService {
    InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl);
}
