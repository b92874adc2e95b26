/*
 * Declares a callback with one method for cancelling and one for confirming.
 */
package com.ixdario.fido.client.core;

/**
 *
 * 回调声明
 */
public interface CancelableCallback {
    void onCancel();
    void onConfirm();
}
