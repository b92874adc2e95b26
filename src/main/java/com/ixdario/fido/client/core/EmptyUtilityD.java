package com.ixdario.fido.client.core;

/**
 * EmptyUtilityD - 空白类
 * 
 * <p>此类为空白实现。</p>
 */
public final class EmptyUtilityD {}
