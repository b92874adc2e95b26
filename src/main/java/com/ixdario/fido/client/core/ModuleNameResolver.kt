/*
 * Finds the Java module name of a continuation's class by reflection, so the same code runs on
 * runtimes that lack the module API. The three reflective methods are looked up once and kept in a
 * shared field. If the lookup fails, a sentinel is kept in that field instead, so later calls
 * return null at once.
 */
package com.ixdario.fido.client.core

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

internal object ModuleNameResolver {
    /**
     * Null until the first lookup; afterwards it holds either the resolved methods or the
     * unresolvedMethods sentinel.
     */
    @JvmField
    var cachedMethods: ModuleMethods? = null
    @JvmField
    val unresolvedMethods = ModuleMethods(null, null, null)

    fun resolveMethods(continuation: BaseContinuationImpl): ModuleMethods {
        return try {
            val javaLangClass = Class::class.java
            val classLoader = continuation.javaClass.classLoader
            val getModuleMethod = javaLangClass.getDeclaredMethod("getModule")
            // Module classes load through the continuation's own class loader, and any missing
            // class or method lands in the catch below.
            val javaLangModuleClass = classLoader.loadClass("java.lang.Module")
            val getDescriptorMethod = javaLangModuleClass.getDeclaredMethod("getDescriptor")
            val javaLangModuleModuleDescriptorClass = classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val nameMethod = javaLangModuleModuleDescriptorClass.getDeclaredMethod("name")
            ModuleMethods(getModuleMethod, getDescriptorMethod, nameMethod).also { cachedMethods = it }
        } catch (e: Exception) {
            // Module API is not available, remember that so the lookup is not repeated
            unresolvedMethods.also { cachedMethods = it }
        }
    }

    fun getModuleName(continuation: BaseContinuationImpl): String? {
        val methods = cachedMethods ?: resolveMethods(continuation)
        // For example, on a runtime without Class.getModule, every call after the first ends here
        // with null.
        if (methods === unresolvedMethods) {
            return null
        }
        val module = methods.getModuleMethod?.invoke(continuation.javaClass) ?: return null
        val moduleDescriptor = methods.getDescriptorMethod?.invoke(module) ?: return null
        // Null when the descriptor's name is not a String.
        return methods.nameMethod?.invoke(moduleDescriptor) as? String
    }

    class ModuleMethods(
        @JvmField val getModuleMethod: Method?,
        @JvmField val getDescriptorMethod: Method?,
        @JvmField val nameMethod: Method?
    )
}
