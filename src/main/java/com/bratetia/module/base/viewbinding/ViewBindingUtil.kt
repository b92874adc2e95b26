package com.bratetia.module.base.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding named by the first ViewBinding type argument of the owner's class
 * hierarchy, through the binding's static inflate methods.
 */
object ViewBindingUtil {

    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(owner: Any, inflater: LayoutInflater): VB =
        bindingClass(owner).getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB

    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(
        owner: Any, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): VB = bindingClass(owner)
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, attachToParent) as VB

    private fun bindingClass(owner: Any): Class<*> {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                generic.actualTypeArguments.forEach {
                    if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
                }
            }
            type = type.superclass
        }
        throw IllegalArgumentException("no ViewBinding type argument on ${owner.javaClass.name}")
    }
}
