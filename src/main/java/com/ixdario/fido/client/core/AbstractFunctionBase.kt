/*
 * Declares an abstract base class that adds nothing to FunctionSupport.
 */
package com.ixdario.fido.client.core

abstract class AbstractFunctionBase : FunctionSupport()
