/*
 * Subclass of TestBase that adds nothing of its own.
 */
package com.ixdario.fido.client.core;

public class DefaultBase extends TestBase {

}
