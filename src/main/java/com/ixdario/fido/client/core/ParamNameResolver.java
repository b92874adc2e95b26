/*
 * Looks up the parameter names of a reflected method or constructor and returns them as a list of
 * strings.
 */
package com.ixdario.fido.client.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 参数名解析器
 */
public interface ParamNameResolver {

    List<String> getMethodParamNames(Method method);

    List<String> getConstructorParamNames(Constructor<?> constructor);
}
