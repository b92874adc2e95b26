/*
 * String constants for five channel type labels, each equal to its lowercase name.
 */
package com.ixdario.fido.client.core;

public interface ChannelType {
    public static final String MAIN = "main";
    public static final String PUSH = "push";
    public static final String SHARE_H5 = "share_h5";
    public static final String SWITCH = "switch";
    public static final String OTHER = "other";
}
