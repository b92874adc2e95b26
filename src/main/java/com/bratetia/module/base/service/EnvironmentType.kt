/*
 * Source-retained string-def annotation limiting environment values to "yst" or "yss", with
 * helpers that list both values and test membership.
 */
package com.bratetia.module.base.service

import androidx.annotation.StringDef

/**
 * 应用环境
 *
 */
@StringDef(value = [EnvironmentType.YST, EnvironmentType.YSS])
@Retention(AnnotationRetention.SOURCE)
annotation class EnvironmentType {
    companion object {
        const val YST = "yst"
        const val YSS = "yss"
        fun getAllTypes(): Array<String> = arrayOf(YSS, YST)
        /**
         * Null, empty or any other string, including other letter cases, returns false.
         */
        fun isValid(type: String?): Boolean {
            return type == YST || type == YSS
        }
    }
}
