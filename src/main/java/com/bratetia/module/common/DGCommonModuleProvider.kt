package com.bratetia.module.common

import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider

/**
 * Provider of the common module; its scheme and scan interceptors register with the host.
 */
@ModuleAppAnno
class DGCommonModuleProvider : BaseModuleProvider()
