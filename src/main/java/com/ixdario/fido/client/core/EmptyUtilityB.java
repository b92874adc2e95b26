package com.ixdario.fido.client.core;

/**
 * EmptyUtilityB - 空白类
 * 
 * <p>此类为空白实现。</p>
 */
public final class EmptyUtilityB {}
