/*
 * Checked exception that carries a ShareErrorCode; the one-argument constructor takes its message
 * from the code's buildMessage prefix, while the other uses the given text.
 */
package com.bratetia.library.share.code;

import com.bratetia.library.share.code.common.ShareErrorCode;

public class DGShareException extends Exception {

    private ShareErrorCode errorCode;

    public DGShareException(ShareErrorCode code, String message) {
        super(message);
        errorCode = code;
    }

    public DGShareException(ShareErrorCode code) {
        super(code.buildMessage());
        errorCode = code;
    }

    public ShareErrorCode getErrorCode() {
        return errorCode;
    }
}
