/*
 * Reader manager whose initialize creates a session of kind 1. When moduleStore exists, it also
 * wraps the ReaderModule stored under key 2 in a ReaderController. release undoes this: first the
 * base state, then the controller.
 */
package com.ixdario.fido.client.core;

import android.content.Context;

public class TbsReaderHelper  extends BaseReaderManager {

    public static final String TAG = "TbsReaderManager";
    public ReaderController reader = null;
    @Override
    public boolean initialize(Context paramContext, ReaderParams request) {
        this.session = createSession(paramContext, request, 1);
        if (moduleStore != null) {
            ReaderModule value = (ReaderModule) moduleStore.getValue(2);
            reader = new ReaderController(value);
        }
        // Succeeds only when a session was created and its prepare call returned true. reader may
        // stay null when moduleStore is absent.
        return this.session != null && this.session.prepare(paramContext);
    }


    @Override
    public void release() {
        // Base cleanup runs first, then the controller is destroyed and cleared, so getReader
        // returns null afterwards.
        super.release();
        if (reader != null) {
            reader.destroy();
        }
        reader = null;
    }

    public ReaderController getReader() {
        return reader;
    }

}
