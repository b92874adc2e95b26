package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves the actual type arguments that an object's class gives to a generic supertype.
 */
public final class TypeResolver {
    private final Object target;

    public TypeResolver(Object target) {
        this.target = target;
    }

    /**
     * @return the type arguments of {@code generic} as the target's class binds them, or null
     * when the class does not extend it or extends it raw
     */
    @Nullable
    public Type[] resolveTypeArguments(Class<?> generic) {
        return resolve(target.getClass(), generic, null);
    }

    @Nullable
    private static Type[] resolve(Type type, Class<?> generic, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            raw = (Class<?>) pt.getRawType();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] args = pt.getActualTypeArguments();
            Map<TypeVariable<?>, Type> next = new HashMap<>(bindings);
            for (int i = 0; i < vars.length && i < args.length; i++) {
                Type arg = args[i];
                next.put(vars[i], arg instanceof TypeVariable && bindings.containsKey(arg) ? bindings.get(arg) : arg);
            }
            bindings = next;
            if (raw == generic) {
                Type[] result = new Type[vars.length];
                for (int i = 0; i < vars.length; i++) {
                    result[i] = bindings.get(vars[i]);
                }
                return result;
            }
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
            // The target's own class (no bindings yet) may be generic; a generic class met as a
            // supertype is a raw use.
            if (raw == generic || bindings != null && raw.getTypeParameters().length > 0) {
                // A raw use of a generic type binds no type arguments.
                return null;
            }
            if (bindings == null) {
                bindings = new HashMap<>();
            }
        } else {
            return null;
        }
        if (!generic.isAssignableFrom(raw)) {
            return null;
        }
        for (Type itf : raw.getGenericInterfaces()) {
            Type[] found = resolve(itf, generic, bindings);
            if (found != null) {
                return found;
            }
        }
        Type superType = raw.getGenericSuperclass();
        return superType == null ? null : resolve(superType, generic, bindings);
    }
}
