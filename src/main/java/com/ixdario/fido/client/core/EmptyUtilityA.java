package com.ixdario.fido.client.core;

/**
 * EmptyUtilityA - 空白类
 * 
 * <p>此类为空白实现。</p>
 */
public final class EmptyUtilityA {}
