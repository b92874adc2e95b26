package com.ixdario.fido.client.core

/**
 * 无成员的单例对象。
 */
object KYCBridgeInstance {

}
