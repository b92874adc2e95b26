/*
 * Matcher decorator that passes matching and mismatch text to a wrapped matcher and only prefixes
 * its own description with "is ". The static factories wrap equality or type matchers, so
 * isEqualTo(5) describes itself as "is " followed by the equality matcher's description.
 */
package com.ixdario.fido.client.core;

public class IsMatcher<T> extends Filter<T> {
    public final ValueMatcher<T> matcher;

    public IsMatcher(ValueMatcher<T> valueMatcher) {
        this.matcher = valueMatcher;
    }

    @Override
    public boolean matches(Object obj) {
        return this.matcher.matches(obj);
    }

    @Override
    public void describeMismatch(Object obj, FilterState mismatchDescription) {
        this.matcher.describeMismatch(obj, mismatchDescription);
    }

    @Override
    public void describeTo(FilterState description) {
        description.append("is ").appendDescriptionOf(this.matcher);
    }

    @MatcherFactory
    public static <T> ValueMatcher<T> isEqualTo(T value) {
        return is(ValueMatchers.equalTo(value));
    }

    @MatcherFactory
    public static <T> ValueMatcher<T> is(ValueMatcher<T> valueMatcher) {
        return new IsMatcher<>(valueMatcher);
    }

    @MatcherFactory
    public static <T> ValueMatcher<T> instanceOf(Class<T> cls) {
        return is(TypeMatchers.anyOf(cls));
    }

    /**
     * Builds exactly the same matcher as instanceOf.
     */
    @MatcherFactory
    @Deprecated
    public static <T> ValueMatcher<T> isA(Class<T> cls) {
        return is(TypeMatchers.anyOf(cls));
    }
}
