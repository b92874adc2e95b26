// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.support;

public interface Function1<T, R> {
    R apply(T t);
}
