/*
 * Finds the actual type arguments that a target object's class gives to a generic superclass or
 * interface, following type variables through intermediate generic classes. The constructor walks
 * the whole supertype tree once and records, for each parameterized supertype, its raw class with
 * its declared type variables and the arguments given to them; resolveVariable reads that table.
 * getGenericArgs and getInterfaceTypeArgs then climb the superclass chain from the target, take
 * the first matching parameterized supertype, and replace each type-variable argument through
 * resolveVariable.
 */
package com.bratetia.auth.core;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.HashMap;

public final class TypeResolver {

    private final Object target;
    private final Class<?> targetClass;
    /**
     * Keyed by raw generic class; each value holds that class's type variables and the arguments
     * its subclass passed, index for index.
     */
    private final HashMap<Class<?>, TypeResolver.ResolvedTypes> typeArgs = new HashMap<>();

    public TypeResolver(@NonNull Object target) {
        this.target = target;
        this.targetClass = target.getClass();
        this.collectTypes(this.targetClass);
    }

    /**
     * Returns null for variables declared by a method or constructor, or when the declaring class
     * was not recorded. Example: with class A<T>, class B<U> extends A<U> and class C extends
     * B<String>, resolving T finds U in A's entry; U is declared by B, and B's entry gives String.
     */
    private Type resolveVariable(TypeVariable<?> variable) {
        if (!(variable.getGenericDeclaration() instanceof Class)) {
            return null;
        } else {
            Class<?> genericDeclaration = (Class) variable.getGenericDeclaration();
            TypeResolver.ResolvedTypes resolvedTypes = typeArgs.get(genericDeclaration);
            Type ret = null;
            if (resolvedTypes != null) {

                for (int i = 0; i < resolvedTypes.typeVariables.length; ++i) {
                    String name = resolvedTypes.typeVariables[i].getName();
                    boolean isSame = false;
                    if (((Object) variable) instanceof Class) {
                        isSame = TextUtils.equals(((Class) (Object) variable).getName(), name);
                    } else {
                        String typeName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? variable.getTypeName() : variable.toString();
                        isSame = TextUtils.equals(variable.getName(), name);
                    }

                    // Variables are matched by name within the declaring class's entry, and the
                    // first match wins.
                    if (isSame) {
                        ret = resolvedTypes.actualTypes[i];
                        break;
                    }
                }

                // Recursion continues while the argument is still a variable, stopping at a
                // concrete type or at null.
                if (ret instanceof TypeVariable) {
                    return this.resolveVariable((TypeVariable) ret);
                }
            }

            return ret;
        }
    }


    private void collectTypes(Class<?> cls) {
        Type superType = cls.getGenericSuperclass();
        // A null superclass (for interfaces and Object itself) or Object ends the walk upward.
        if (superType != null && !superType.equals(Object.class)) {
            collectType(superType);
        }

        Type[] interfaceTypes = cls.getGenericInterfaces();
        for (Type interfaceType : interfaceTypes) {
            collectType(interfaceType);
        }

    }


    /**
     * Only parameterized types are recorded; a plain class is just walked further. A class reached
     * twice through different paths overwrites its entry.
     */
    private void collectType(Type type) {
        Class<?> cls;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] actuals = parameterizedType.getActualTypeArguments();
            cls = (Class<?>) parameterizedType.getRawType();
            TypeVariable<?>[] typeVariables = cls.getTypeParameters();
            this.typeArgs.put(cls, new TypeResolver.ResolvedTypes(actuals, typeVariables));
        } else {
            cls = (Class<?>) type;
        }

        this.collectTypes(cls);
    }

    /**
     * Accepts a Class, or any other object whose runtime class is used, and returns null after
     * passing the top of the superclass chain. Only interfaces listed directly on each class are
     * checked, not those inherited through other interfaces, and raw interface uses are skipped.
     */
    private Type[] findInterfaceArgs(@Nullable Object currentType, @NonNull Class<?> interfaceClass) {
        if (currentType == null) {
            return null;
        } else {
            Class<?> cls;
            if (currentType instanceof Class) {
                cls = (Class<?>) currentType;
            } else {
                cls = currentType.getClass();
            }

            Type[] interfaces = cls.getGenericInterfaces();
            int i;
            int count = interfaces.length;

            for (i = 0; i < count; ++i) {
                Type interfaceType = interfaces[i];
                if (interfaceType instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) interfaceType;
                    Type rawType = parameterizedType.getRawType();
                    if (AssetReader2.isSameType(interfaceClass, rawType)) {
                        Type[] actualTypes = parameterizedType.getActualTypeArguments();
                        Type[] realActualTypes = new Type[actualTypes.length];

                        // The inner loop reuses i; the method returns right after it, so the outer
                        // scan never resumes with the changed value.
                        for (i = 0; i < actualTypes.length; ++i) {
                            Type actualType = actualTypes[i];
                            if (actualType instanceof TypeVariable) {
                                Type type = this.resolveVariable((TypeVariable<?>) actualType);
                                // An unresolved variable is kept as itself, so the caller may
                                // still receive a TypeVariable.
                                if (type == null) {
                                    type = actualTypes[i];
                                }

                                realActualTypes[i] = type;
                            } else {
                                realActualTypes[i] = actualType;
                            }
                        }

                        return realActualTypes;
                    }
                }
            }

            return this.findInterfaceArgs(cls.getSuperclass(), interfaceClass);
        }
    }

    @Nullable
    public Type[] getInterfaceTypeArgs(@NonNull Class<?> interfaceClass) {
        // Returns null when the target does not implement interfaceClass.
        if (interfaceClass.isInstance(this.target)) {
            return this.findInterfaceArgs(this.targetClass, interfaceClass);
        } else {
            String simpleName = this.target.getClass().getSimpleName();
            new StringBuilder().append(simpleName).append(" is no implements class:").append(interfaceClass);
            return null;
        }
    }

    /**
     * Same walk as for interfaces, but over generic superclasses only: the nearest parameterized
     * superclass whose raw type matches wins. Example: for an object of class Foo extends
     * Callback2<User>, genericCls Callback2 gives [User].
     */
    public Type[] findSuperclassArgs(@Nullable Object targetClass, @NonNull Class<?> genericCls) {
        if (targetClass == null) {
            return null;
        } else {
            Class<?> current;
            if (targetClass instanceof Class) {
                current = (Class<?>) targetClass;
            } else {
                current = targetClass.getClass();
            }

            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) superType;
                Type rawType = parameterizedType.getRawType();
                if (AssetReader2.isSameType(genericCls, rawType)) {
                    Type[] actualTypes = parameterizedType.getActualTypeArguments();
                    Type[] realActualTypes = new Type[actualTypes.length];
                    int length = actualTypes.length;

                    for (int i = 0; i < length; ++i) {
                        Type actualType = actualTypes[i];
                        if (actualType instanceof TypeVariable) {
                            Type type = this.resolveVariable((TypeVariable<?>) actualType);
                            if (type == null) {
                                type = actualTypes[i];
                            }

                            realActualTypes[i] = type;
                        } else {
                            realActualTypes[i] = actualType;
                        }
                    }

                    return realActualTypes;
                }
            }

            return this.findSuperclassArgs(current.getSuperclass(), genericCls);
        }
    }

    public Type[] getGenericArgs(@NonNull Class<?> genericCls) {
        // The target object itself is passed, and findSuperclassArgs switches to its class on the
        // first step.
        return this.findSuperclassArgs(this.target, genericCls);
    }

    /**
     * Parallel arrays from one ParameterizedType, so actualTypes[i] is the argument given for
     * typeVariables[i].
     */
    public static class ResolvedTypes {
        Type[] actualTypes;
        TypeVariable<?>[] typeVariables;

        public ResolvedTypes(Type[] actuals, TypeVariable<?>[] variables) {
            actualTypes = actuals;
            this.typeVariables = variables;
        }

        @NonNull
        @Override
        public String toString() {
            return "ActualType{actualTypes=" + Arrays.toString(this.actualTypes) + ", typeVariables=" + Arrays.toString(this.typeVariables) + '}';
        }
    }
}
