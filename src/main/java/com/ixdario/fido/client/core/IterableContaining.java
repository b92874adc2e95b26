/*
 * Matches an iterable when at least one of its elements satisfies a wrapped item matcher. On
 * failure it builds a description from every element's mismatch. The factory methods either wrap
 * one matcher or one value (compared by equality) in this class, or build one instance per item
 * and join them through MatcherCombiner.combine.
 */
package com.ixdario.fido.client.core;

import java.util.ArrayList;
import java.util.List;

public class IterableContaining<T> extends AbstractDiagnosingMatcher<Iterable<? super T>> {

    public final ValueMatcher<? super T> matcher;

    public IterableContaining(ValueMatcher<? super T> matcher) {
        this.matcher = matcher;
    }

    @MatcherFactory
    public static <T> ValueMatcher<Iterable<T>> hasItemMatchers(
            final ValueMatcher<? super T>... itemMatchers) {
        List<ValueMatcher<? super Iterable<T>>> all = new ArrayList<>(itemMatchers
                .length);
        for (ValueMatcher<? super T> item : itemMatchers) {
            all.add(new IterableContaining<T>(item));
        }
        return MatcherCombiner.combine(all);
    }

    @MatcherFactory
    public static <T> ValueMatcher<Iterable<T>> hasItems(T... data) {
        List<ValueMatcher<? super Iterable<T>>> all = new ArrayList<>(data.length);
        for (T item : data) {
            all.add(hasItem(item));
        }
        return MatcherCombiner.combine(all);
    }

    @Override
    public void describeTo(FilterState filterState) {
        filterState.appendText("a collection containing ").appendDescriptionOf(
                matcher);
    }

    @Override
    public boolean matchesSafely(Iterable<? super T> collection,
                                 FilterState filterState) {
        // Puts ", " between mismatch texts but not before the first. For non-matching elements a,
        // b and c the text reads "mismatch(a), mismatch(b), mismatch(c)".
        boolean isPastFirst = false;
        for (Object itemData : collection) {
            if (matcher.matches(itemData)) {
                // Stops at the first match; mismatch text already appended for earlier elements
                // stays in filterState.
                return true;
            }
            if (isPastFirst) {
                filterState.appendText(", ");
            }
            matcher.describeMismatch(itemData,
                    filterState);
            isPastFirst = true;
        }
        // An empty iterable fails with no mismatch text added.
        return false;
    }


    @MatcherFactory
    public static <T> ValueMatcher<Iterable<? super T>> hasItemMatcher(
            final ValueMatcher<? super T> itemMatcher) {
        return new IterableContaining<T>(itemMatcher);
    }

    @MatcherFactory
    public static <T> ValueMatcher<Iterable<? super T>> hasItem(
            final T item) {
        return new IterableContaining<T>(EqualityMatchers.equalTo(item));
    }
}
