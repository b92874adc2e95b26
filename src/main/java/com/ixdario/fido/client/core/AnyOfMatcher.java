package com.ixdario.fido.client.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
     * or 匹配器
     */

    public class AnyOfMatcher<T> extends CombinedMatcher<T> {
        /**
         * @param matcher1 多个匹配器
         * @param matcher2 多个匹配器
         * @param <T>      类型
         * @return 匹配器
         */
        @MatcherFactory
        public static <T> AnyOfMatcher<T> anyOf2(ValueMatcher<T> matcher1, ValueMatcher<? super T> matcher2) {
            // matcher1 fixes T and the others may match any supertype. That lets them all share
            // one list of ValueMatcher<? super T>.
            List<ValueMatcher<? super T>> arrayList = new ArrayList<>();
            arrayList.add(matcher1);
            arrayList.add(matcher2);
            // The list order follows the argument order, and that order is what the combined
            // matcher receives.
            return anyOfIterable(arrayList);
        }

        /**
         * @param matcher1 多个匹配器
         * @param matcher2 多个匹配器
         * @param matcher3 多个匹配器
         * @param <T>      类型
         * @return 匹配器
         */
        @MatcherFactory
        public static <T> AnyOfMatcher<T> anyOf3(ValueMatcher<T> matcher1, ValueMatcher<? super T> matcher2, ValueMatcher<? super T> matcher3) {
            List<ValueMatcher<? super T>> arrayList = new ArrayList<>();
            arrayList.add(matcher1);
            arrayList.add(matcher2);
            arrayList.add(matcher3);
            return anyOfIterable(arrayList);
        }

        /**
         * @param matcher1 多个匹配器
         * @param matcher2 多个匹配器
         * @param matcher3 多个匹配器
         * @param matcher4 多个匹配器
         * @param <T>      类型
         * @return 匹配器
         */
        @MatcherFactory
        public static <T> AnyOfMatcher<T> anyOf4(ValueMatcher<T> matcher1, ValueMatcher<? super T> matcher2, ValueMatcher<? super T> matcher3, ValueMatcher<? super T> matcher4) {
            List<ValueMatcher<? super T>> arrayList = new ArrayList<>();
            arrayList.add(matcher1);
            arrayList.add(matcher2);
            arrayList.add(matcher3);
            arrayList.add(matcher4);
            return anyOfIterable(arrayList);
        }

        /**
         * @param matcher1 多个匹配器
         * @param matcher2 多个匹配器
         * @param matcher3 多个匹配器
         * @param matcher4 多个匹配器
         * @param matcher5 多个匹配器
         * @param <T>      类型
         * @return 匹配器
         */
        @MatcherFactory
        public static <T> AnyOfMatcher<T> anyOf5(ValueMatcher<T> matcher1, ValueMatcher<? super T> matcher2, ValueMatcher<? super T> matcher3, ValueMatcher<? super T> matcher4, ValueMatcher<? super T> matcher5) {
            List<ValueMatcher<? super T>> arrayList = new ArrayList<>();
            arrayList.add(matcher1);
            arrayList.add(matcher2);
            arrayList.add(matcher3);
            arrayList.add(matcher4);
            arrayList.add(matcher5);
            return anyOfIterable(arrayList);
        }

        /**
         * @param matcher1 多个匹配器
         * @param matcher2 多个匹配器
         * @param matcher3 多个匹配器
         * @param matcher4 多个匹配器
         * @param matcher5 多个匹配器
         * @param matcher6 多个匹配器
         * @param <T>      类型
         * @return 匹配器
         */
        @MatcherFactory
        public static <T> AnyOfMatcher<T> anyOf6(ValueMatcher<T> matcher1, ValueMatcher<? super T> matcher2, ValueMatcher<? super T> matcher3, ValueMatcher<? super T> matcher4, ValueMatcher<? super T> matcher5, ValueMatcher<? super T> matcher6) {
            List<ValueMatcher<? super T>> arrayList = new ArrayList<>();
            arrayList.add(matcher1);
            arrayList.add(matcher2);
            arrayList.add(matcher3);
            arrayList.add(matcher4);
            arrayList.add(matcher5);
            arrayList.add(matcher6);
            return anyOfIterable(arrayList);
        }

        @Override
        public void describeTo(FilterState state) {
            // Member descriptions are joined with the word "or".
            describeJoined(state, "or");
        }

        /**
         * @param matchers 多个匹配器
         * @param <T>      类型
         * @return 匹配器
         */
        @MatcherFactory
        public static <T> AnyOfMatcher<T> anyOfIterable(Iterable<ValueMatcher<? super T>> matchers) {
            // Every fixed-arity overload and anyOfArray funnels into this method. The iterable is
            // passed straight to the CombinedMatcher constructor.
            return new AnyOfMatcher<T>(matchers);
        }

        /**
         * @param matchers 多个匹配器
         * @param <T>      类型
         * @return 匹配器
         */
        @MatcherFactory
        public static <T> AnyOfMatcher<T> anyOfArray(ValueMatcher<? super T>... matchers) {
            // Arrays.asList wraps the varargs array rather than copying it, so later writes to
            // that array show through. An empty array gives an empty list.
            return anyOfIterable(Arrays.asList(matchers));
        }

        public AnyOfMatcher(Iterable<ValueMatcher<? super T>> matchers) {
            super(matchers);
        }

        /**
         * 匹配方法
         *
         * @param item 被匹配对象
         * @return 匹配结果
         */
        @Override
        public boolean matches(Object item) {
            // Delegates to matchesWithShortcut with true for this or-matcher.
            return matchesWithShortcut(item, true);
        }
    }
