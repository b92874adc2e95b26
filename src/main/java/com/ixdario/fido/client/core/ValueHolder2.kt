/*
 * Wraps one nullable value of any type, fixed at construction.
 */
package com.ixdario.fido.client.core

class ValueHolder2(@OpenForTesting val value: Any?)
