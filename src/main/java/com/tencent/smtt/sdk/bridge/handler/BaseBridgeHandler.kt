/*
 * Open base class that bridge handlers extend to implement ITBSBridgeHandler.
 */
package com.tencent.smtt.sdk.bridge.handler

import com.tencent.smtt.sdk.bridge.ITBSBridgeHandler

open class BaseBridgeHandler : ITBSBridgeHandler
