package com.ixdario.fido.client.core;

/**
 * 占位类
 **/
public final class EmptyHolderD2 {
}
