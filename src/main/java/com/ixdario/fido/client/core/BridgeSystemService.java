package com.ixdario.fido.client.core;

/**
 * What the app tells the bridge pages about itself: web environment, channels, launch source, session.
 */
public interface BridgeSystemService {

    String environment();

    String installChannel();

    String promotionChannel();

    boolean isFirstLaunch();

    String getLaunchFrom();

    int getLaunchFromCode();

    void setLaunchFrom(String from);

    String getSessionId();
}
