package com.ixdario.fido.client.core;

/**
 * The storage a statistics setup gets when none is given.
 */
public class DefaultStatStorage implements StatStorage {
}
