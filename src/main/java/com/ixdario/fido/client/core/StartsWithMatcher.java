/*
 * Matches strings that begin with the expected text: matchesSubstring tests item.startsWith on the
 * inherited substring, and relationship supplies the phrase "starting with".
 */
package com.ixdario.fido.client.core;

public class StartsWithMatcher extends StringMatcher {

    @MatcherFactory
    public static ValueMatcher<String> startsWith(String expected) {
        return new StartsWithMatcher(expected);
    }

    public StartsWithMatcher(String expected) {
        super(expected);
    }

    @Override
    public boolean matchesSubstring(String item) {
        return item.startsWith(substring);
    }

    @Override
    public String relationship() {
        return "starting with";
    }

}
