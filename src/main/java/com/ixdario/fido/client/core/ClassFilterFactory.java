/*
 * Builds include-style class filters: createFilter wraps the given class list in an
 * IncludeClassFilter, which copies the list into a set and labels its description "includes".
 */
package com.ixdario.fido.client.core;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ClassFilterFactory extends FilterFactory {

    @Override
    public ClassFilter createFilter(List<Class<?>> types) {
        return new IncludeClassFilter(types);
    }

    public static class IncludeClassFilter extends ClassCategories.CategoryFilter {
        public IncludeClassFilter(List<Class<?>> types) {
            // The list is copied into a HashSet, so duplicate classes collapse to one entry and
            // the list's order is lost.
            this(new HashSet<>(types));
        }

        public IncludeClassFilter(Set<Class<?>> types) {
            super(true, types, true, null);
        }

        @Override
        public String describe() {
            return "includes " + super.describe();
        }
    }
}
