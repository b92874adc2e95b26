/*
 * Turns an OkHttp response body into the type argument T bound by a concrete subclass.
 */
package com.ixdario.fido.client.core;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class TypedBodyConverter<T> extends ResponseCallback<T> {
    public ValueConverter transformer;

    public TypedBodyConverter(ValueConverter transformer) {
        this.transformer = transformer;
    }

    @Override
    public T convert(Response response, int code) throws IOException {
        // 实参Type类型反射 - 通过子类的反射
        String body = response.body().string();
        // Requires a subclass that directly extends this class with a plain class argument, as in
        // TypedBodyConverter<User>. If T is String the body is returned as is; otherwise
        // transformer converts it.
        Class<T> clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (clazz != null && clazz.isInstance(body)) {
            return clazz.cast(body);
        }
        return (T)transformer.transform(body, clazz);
    }
}
