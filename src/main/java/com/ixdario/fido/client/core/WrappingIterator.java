/*
 * Adapts an iterator of T into an iterator of WrappedItem by wrapping each element in a new
 * WrappedElement. hasNext and remove go straight to the delegate.
 */
package com.ixdario.fido.client.core;

import java.util.Iterator;

public class WrappingIterator<T> implements Iterator<WrappedItem> {
    public Iterator<T> delegate;

    public WrappingIterator(Iterator<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public WrappedItem next() {
        return new WrappedElement<T>(delegate.next());
    }

    @Override
    public void remove() {
        delegate.remove();
    }
}
