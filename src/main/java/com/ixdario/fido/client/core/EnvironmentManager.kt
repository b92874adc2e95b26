package com.ixdario.fido.client.core

import com.bratetia.module.base.service.EnvironmentType

/**
 * The app environment in use (EnvironmentType: yss or yst), switched by the home page's tab config.
 */
object EnvironmentManager {

    @Volatile
    private var environment: String = EnvironmentType.YSS

    @JvmStatic
    fun updateEnvironment(@EnvironmentType type: String?) {
        if (EnvironmentType.isValid(type)) {
            environment = type!!
        }
    }

    @JvmStatic
    fun isYstEnvironment(): Boolean = environment == EnvironmentType.YST
}
