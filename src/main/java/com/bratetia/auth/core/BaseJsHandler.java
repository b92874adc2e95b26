package com.bratetia.auth.core;

/**
 * js事件处理的基类
 */
public abstract class BaseJsHandler<T> extends AbstractEventHandler<T> {

}
