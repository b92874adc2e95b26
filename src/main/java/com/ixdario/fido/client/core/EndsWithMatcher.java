package com.ixdario.fido.client.core;

/**
 * A matcher which passes if the string ends with the given string.
 */
public class EndsWithMatcher extends StringMatcher {
    public EndsWithMatcher(String param) {
        super(param);
    }

    /**
     * Factory form of the constructor, so matchers can be built with a static call.
     */
    @MatcherFactory
    public static ValueMatcher<String> endsWith(String param) {
        return new EndsWithMatcher(param);
    }

    @Override
    public boolean matches(String item) {
        // A null item throws NullPointerException. An empty suffix matches every string, because
        // endsWith("") is always true.
        return item.endsWith(this.substring);
    }

    @Override
    public String describe() {
        return "ending with";
    }
}
