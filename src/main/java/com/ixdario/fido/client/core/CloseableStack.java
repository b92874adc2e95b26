/*
 * Holds items on a Stack so that closeAll can call c() on all of them and drop them in one call.
 */
package com.ixdario.fido.client.core;

import java.util.Iterator;
import java.util.Stack;

public class CloseableStack {
    public Stack<com.alipay.sdk.m.x.e> stack;

    public CloseableStack() {
        this.stack = new Stack<>();
    }

    /**
     * 对栈中每个元素调用 c() 后清空栈
     */
    public void closeAll() {
        if (isEmpty()) {
            return;
        }
        // Stack iterates from bottom to top, so the first pushed item gets c() first; if any c()
        // throws, later items are skipped and clear is not reached.
        Iterator<com.alipay.sdk.m.x.e> iterator = stack.iterator();
        while (iterator.hasNext()) {
            iterator.next().c();
        }
        stack.clear();
    }

    public void push(com.alipay.sdk.m.x.e item) {
        stack.push(item);
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public com.alipay.sdk.m.x.e pop() {
        return stack.pop();
    }
}
