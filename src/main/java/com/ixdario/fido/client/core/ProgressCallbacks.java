/*
 * Static hooks for start, finish, progress, error, state and message, each with an empty body.
 */
package com.ixdario.fido.client.core;

public class ProgressCallbacks {

    public static void onStart() {
    }

    public static void onFinish() {
    }

    public static void onProgress(int progress) {
    }

    public static void onError(int errCode) {
    }

    public static void onState(int state) {
    }

    public static void onMessage(String msg) {
    }
}
