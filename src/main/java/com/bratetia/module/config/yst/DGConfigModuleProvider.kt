package com.bratetia.module.config.yst

import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider

/**
 * Provider of the config-yst module. The network interceptors, the yst ones included, are installed by
 * the config module's provider (same priority); this host brings the yst services.
 */
@ModuleAppAnno
class DGConfigModuleProvider : BaseModuleProvider()
