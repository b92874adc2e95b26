/*
 * Builds a text description one character at a time: every append path ends in the abstract
 * append(char), which subclasses implement to collect the output. appendValue formats a value by
 * its type, quoting and escaping strings and characters and turning arrays and iterables into
 * delimited lists. Each list element is described through WrappedItem.describeTo, which calls back
 * into this same object.
 */
package com.ixdario.fido.client.core;

import java.util.Arrays;
import java.util.Iterator;

public abstract class BaseDescription implements FilterState {
    @Override
    public FilterState appendValue(Object value) {
        if (null == value) {
            append("null");
        } else if (value instanceof String) {
            appendQuoted((String) value);
        } else if (value instanceof Character) {
            append('\"');
            appendEscapedChar(((Character) value).charValue());
            append('\"');
        } else if (value instanceof Short) {
            // A Short 7 becomes <7s>, a Long 7 becomes <7L> and a Float 1.5 becomes <1.5F>, while
            // an Integer 7 falls through to the last branch as <7>.
            append('<');
            append(safeToString(value));
            append("s>");
        } else if (value instanceof Long) {
            append('<');
            append(safeToString(value));
            append("L>");
        } else if (value instanceof Float) {
            append('<');
            append(safeToString(value));
            append("F>");
        } else if (value.getClass().isArray()) {
            appendIterator("[", ", ", "]", new ArrayIterator(value));
        } else {
            append('<');
            append(safeToString(value));
            append('>');
        }
        return this;
    }

    /**
     * String.valueOf calls the object's toString; if that throws, the fallback is the class name,
     * an at sign and the hash code in hex.
     */
    public final String safeToString(Object obj) {
        try {
            return String.valueOf(obj);
        } catch (Exception exc) {
            return obj.getClass().getName() + "@" + Integer.toHexString(obj.hashCode());
        }
    }

    public final void appendQuoted(String str) {
        append('\"');
        for (int i = 0; i < str.length(); i++) {
            appendEscapedChar(str.charAt(i));
        }
        append('\"');
    }

    @Override
    public FilterState append(String str) {
        appendText(str);
        return this;
    }

    public void appendText(String str) {
        for (int i = 0; i < str.length(); i++) {
            append(str.charAt(i));
        }
    }

    @Override
    public <T> FilterState appendValueList(String start, String separator, String end, Iterable<T> iterable) {
        return appendIterator(start, separator, end, iterable.iterator());
    }

    @Override
    public <T> FilterState appendValueList(String start, String separator, String end, T... values) {
        return appendValueList(start, separator, end, Arrays.asList(values));
    }

    @Override
    public FilterState appendList(String start, String separator, String end, Iterable<? extends WrappedItem> iterable) {
        return appendSelfDescribingList(start, separator, end, iterable.iterator());
    }

    public final <T> FilterState appendIterator(String start, String separator, String end, Iterator<T> it) {
        // Each plain element is wrapped by WrappingIterator so it can be passed to
        // appendDescriptionOf as a WrappedItem.
        return appendSelfDescribingList(start, separator, end, new WrappingIterator<>(it));
    }

    public final FilterState appendSelfDescribingList(String start, String separator, String end, Iterator<? extends WrappedItem> it) {
        append(start);
        // The separator is written only before the second and later elements: items a, b and c
        // with ", " give start, a, b, c, end. An empty iterator writes just start followed by end.
        boolean separate = false;
        while (it.hasNext()) {
            if (separate) {
                append(separator);
            }
            appendDescriptionOf(it.next());
            separate = true;
        }
        append(end);
        return this;
    }

    @Override
    public FilterState appendDescriptionOf(WrappedItem wrappedItem) {
        wrappedItem.describeTo(this);
        return this;
    }

    /**
     * Only double quote, tab, newline and carriage return become two-character backslash
     * sequences; every other char, including a backslash, is written as is.
     */
    public final void appendEscapedChar(char c) {
        if (c == '\"') {
            append("\\\"");
        } else if (c == '\t') {
            append("\\t");
        } else if (c == '\n') {
            append("\\n");
        } else if (c != '\r') {
            append(c);
        } else {
            append("\\r");
        }
    }

    public abstract void append(char c);
}
