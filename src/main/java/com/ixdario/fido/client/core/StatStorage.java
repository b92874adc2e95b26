package com.ixdario.fido.client.core;

/**
 * The statistics setup's storage slot (SdkConfig2.withStorage).
 */
public interface StatStorage {
}
