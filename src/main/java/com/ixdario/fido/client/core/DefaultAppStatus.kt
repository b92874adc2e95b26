package com.ixdario.fido.client.core

/**
 * The app status AppConfig uses unless another is set.
 */
class DefaultAppStatus : AppStatusImpl()
