package com.ixdario.fido.client.core;

/**
 * EmptyUtilityC - 空白类
 * 
 * <p>此类为空白实现。</p>
 */
public final class EmptyUtilityC {}
