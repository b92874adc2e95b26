package com.ixdario.fido.client.core

/**
 * 空的 [NotifyAdapterBase] 实现类.
 */
class DefaultNotifyAdapter : NotifyAdapterBase()
