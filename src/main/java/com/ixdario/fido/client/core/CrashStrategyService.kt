package com.ixdario.fido.client.core

/**
 * Router service whose presence asks the crash module to fill the crash user strategy (device,
 * app and crash path).
 */
interface CrashStrategyService
