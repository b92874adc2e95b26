package com.ixdario.fido.client.core;

/**
 * Interface declaring no methods; implementing it adds no obligations.
 */
public interface CoreMarkerInterface {

}
