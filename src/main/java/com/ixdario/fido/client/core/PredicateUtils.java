/*
 * Tests one object against a raw Predicate; a null predicate throws NullPointerException.
 */
package com.ixdario.fido.client.core;

import java.util.function.Predicate;

public final class PredicateUtils {
    public static boolean testPredicate(Predicate predicate, Object object) {
        return predicate.test(object);
    }
}
