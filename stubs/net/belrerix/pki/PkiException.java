// Stand-in for the BELRERIX PKI SDK (not served): the exception every PKI call throws.
package net.belrerix.pki;

public class PkiException extends Exception {
    public PkiException(String message) {
        super(message);
    }

    public PkiException(String message, Throwable cause) {
        super(message, cause);
    }
}
