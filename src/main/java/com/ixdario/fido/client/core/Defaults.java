package com.ixdario.fido.client.core;

/**
 * Holds shared constants; DEFAULT_FLAG is the int value 0.
 */
public class Defaults {

    /** 
     * default value for int
     */
    public static final int DEFAULT_FLAG = 0;

}
